/*
 * Puts every dashboard filter back to its default: boost, jump-up and quick-sale off, sort 0,
 * poster -1, both prices 0. It starts no fetch itself.
 */
package lk.hiruads.aphrodite.activities.dashboard

class ResetFiltersAction(
    private val dashboardViewModel: DashboardViewModel
) : () -> Unit {

    override fun invoke() {
        dashboardViewModel.isBoost.value = false
        dashboardViewModel.isJumpUp.value = false
        dashboardViewModel.isQuickSale.value = false
        dashboardViewModel.sortBySelected.value = 0
        dashboardViewModel.posterSelected.value = -1
        dashboardViewModel.minPrice.value = 0
        dashboardViewModel.maxPrice.value = 0
    }
}
