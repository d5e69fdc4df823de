/*
 * Clears the shared loading flag when classified ad loading fails.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class ClassifiedAdsLoadingError(private val viewModel: DashboardViewModel) {

    fun invoke() {
        viewModel.isLoading.value = false
    }
}
