package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.SubCategory

// Runs when the sub-categories flow starts; does nothing.
internal val postAdViewModelSubCategoriesFlow: suspend FlowCollector<List<SubCategory>>.() -> Unit = {}
