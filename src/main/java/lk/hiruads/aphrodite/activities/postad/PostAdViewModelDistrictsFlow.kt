package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.District

// Runs when the districts flow starts; does nothing.
internal val postAdViewModelDistrictsFlow: suspend FlowCollector<List<District>>.() -> Unit = {}
