/*
 * Clears the dashboard's loading flag by setting isLoading to false when invoked.
 */
package lk.hiruads.aphrodite.activities.dashboard

class LoadingResetAction(
    private val dashboardViewModel: DashboardViewModel
) : () -> Unit {

    override fun invoke() {
        dashboardViewModel.isLoading.value = false
    }
}
