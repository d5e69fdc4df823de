/*
 * Sets the dashboard view model's quick-sale flag to the checked state it receives.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class QuickSaleListener(private val dashboardViewModel: DashboardViewModel): (Boolean) -> Unit {
    override fun invoke(checked: Boolean){
        dashboardViewModel.isQuickSale.value = checked
    }
}
