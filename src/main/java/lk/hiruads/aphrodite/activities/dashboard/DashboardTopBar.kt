/*
 * Draws the dashboard's top bar by handing the common view model to TopBar unchanged.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.runtime.Composable
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.TopBar

@Composable
fun DashboardTopBar(
    commonViewModel: CommonViewModel
) {

    TopBar(commonViewModel)
}
