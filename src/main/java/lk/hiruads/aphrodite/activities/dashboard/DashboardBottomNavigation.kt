package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.runtime.Composable
import lk.hiruads.aphrodite.common.views.BottomNavigationBar

@Composable
fun DashboardBottomNavigation(
    dashboardViewModel: DashboardViewModel,
    activityKiller: () -> Unit
) {

    // selectedCityData is read here, so a change to it recomposes the bar.
    BottomNavigationBar(0, dashboardViewModel.selectedCityData.value, activityKiller)
}
