package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.District

// Errors from the districts flow are ignored.
internal val postAdViewModelDistrictsCatch: suspend FlowCollector<List<District>>.(Throwable) -> Unit = {}
