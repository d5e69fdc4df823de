/*
 * Sets nextPageNumber to previousPageNumber on the current results, then calls getBoostedAd after
 * that change.
 */
package lk.hiruads.aphrodite.activities.dashboard

class SyncPageNumberAction(
    private val dashboardViewModel: DashboardViewModel
) : () -> Unit {

    override fun invoke() {
        dashboardViewModel.currentAdResults.value.nextPageNumber = dashboardViewModel.currentAdResults.value.previousPageNumber
        dashboardViewModel.getBoostedAd()
    }
}
