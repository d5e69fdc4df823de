package lk.hiruads.aphrodite.activities.dashboard

/**
 * Trailing-arrow handler; its button is always shown, so it checks the last page itself.
 */
internal class TrailingPageClickLambda(private val dashboardViewModel: DashboardViewModel) : () -> Unit {

    override fun invoke() {
        // Nothing more to load once the last page is shown
        if (dashboardViewModel.currentAdResults.value.lastPageNumber
            == dashboardViewModel.currentAdResults.value.pageNumber
        ) {
            return
        }
        dashboardViewModel.getBoostedAd()
    }
}
