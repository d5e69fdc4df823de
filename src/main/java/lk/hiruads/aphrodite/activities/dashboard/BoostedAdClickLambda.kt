package lk.hiruads.aphrodite.activities.dashboard

/**
 * Next-page number click; its button is shown only before the last page.
 */
internal class BoostedAdClickLambda(private val dashboardViewModel: DashboardViewModel) : () -> Unit {

    override fun invoke() {
        dashboardViewModel.getBoostedAd()
    }
}
