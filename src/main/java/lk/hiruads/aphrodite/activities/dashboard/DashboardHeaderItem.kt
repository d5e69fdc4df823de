/*
 * Lets a lazy list slot show the dashboard scroll header for the given view model.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DashboardHeaderItem(
    dashboardViewModel: DashboardViewModel
) {

    DashboardScrollHeader(dashboardViewModel)

}
