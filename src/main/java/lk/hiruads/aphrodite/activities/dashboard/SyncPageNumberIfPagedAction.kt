/*
 * Does the same page-number copy and getBoostedAd call as SyncPageNumberAction, but only past the
 * first page.
 */
package lk.hiruads.aphrodite.activities.dashboard

class SyncPageNumberIfPagedAction(
    private val dashboardViewModel: DashboardViewModel
) : () -> Unit {

    override fun invoke() {
        // When pageNumber is 1 or lower, invoke does nothing.
        if (dashboardViewModel.currentAdResults.value.pageNumber > 1) {
            dashboardViewModel.currentAdResults.value.nextPageNumber = dashboardViewModel.currentAdResults.value.previousPageNumber
            dashboardViewModel.getBoostedAd()
        }
    }
}
