/*
 * Clears the dashboard's shared loading flag when boosted ad loading fails.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class BoostedAdLoadingError(private val viewModel: DashboardViewModel) {

    fun invoke() {
        viewModel.isLoading.value = false
    }
}
