/*
 * Sets the shared loading flag when classified ad loading begins.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class ClassifiedAdsLoadingStart(private val viewModel: DashboardViewModel) {

    fun invoke() {
        viewModel.isLoading.value = true
    }
}
