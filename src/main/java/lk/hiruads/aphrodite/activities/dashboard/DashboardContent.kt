/*
 * Lays out the dashboard screen body as a full-size column: the store-type tab bar, then the top
 * sub-bar, then a lazy list. The view models, the bottom sheet state and the activity-closing
 * callback are taken at construction and passed to the two bars. The list's items come from
 * DashboardLazyColumnContent, which reads the same dashboard view model.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.StoreTypeMenuBar
import lk.hiruads.aphrodite.common.views.TopSubBar

internal class DashboardContent(
    private val activityKiller: () -> Unit,
    private val dashboardViewModel: DashboardViewModel,
    private val commonViewModel: CommonViewModel,
    private val bottomState: ModalBottomSheetState
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            // Classified / Deal tabs
            StoreTypeMenuBar(commonViewModel, dashboardViewModel)
            TopSubBar(
                activityKiller = activityKiller,
                dashboardViewModel = dashboardViewModel,
                commonViewModel = commonViewModel,
                bottomState = bottomState
            )
            // Remembered so the list's scroll position is kept across recompositions of this
            // column.
            val lazyListState = rememberLazyListState()
            // weight(1f) gives the list all the height the two bars leave, so the list scrolls
            // within that space.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = lazyListState,
                content = DashboardLazyColumnContent(dashboardViewModel)
            )
        }
    }
}
