/*
 * Clears the dashboard's shared loading flag when banner loading fails.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class BannersLoadingError(private val viewModel: DashboardViewModel) {

    fun invoke() {
        viewModel.isLoading.value = false
    }
}
