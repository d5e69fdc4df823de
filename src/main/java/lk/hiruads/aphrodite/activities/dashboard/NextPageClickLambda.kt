/*
 * Next-page click action that calls getBoostedAd with no last-page check, unlike the trailing
 * arrow's action.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class NextPageClickLambda(private val dashboardViewModel: DashboardViewModel) : () -> Unit {

    override fun invoke() {
        dashboardViewModel.getBoostedAd()
    }
}
