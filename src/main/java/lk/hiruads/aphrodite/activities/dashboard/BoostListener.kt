/*
 * Sets the dashboard view model's boost flag to the checked state it receives.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class BoostListener(private val dashboardViewModel: DashboardViewModel): (Boolean) -> Unit {
    override fun invoke(checked: Boolean){
        dashboardViewModel.isBoost.value = checked
    }
}
