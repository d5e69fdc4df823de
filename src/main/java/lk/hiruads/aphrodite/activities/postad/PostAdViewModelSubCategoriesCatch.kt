package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.SubCategory

// Errors from the sub-categories flow are ignored.
internal val postAdViewModelSubCategoriesCatch: suspend FlowCollector<List<SubCategory>>.(Throwable) -> Unit = {}
