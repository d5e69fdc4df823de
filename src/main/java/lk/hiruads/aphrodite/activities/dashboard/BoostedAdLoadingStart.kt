/*
 * Sets the dashboard's shared loading flag when boosted ad loading begins.
 */
package lk.hiruads.aphrodite.activities.dashboard

internal class BoostedAdLoadingStart(private val viewModel: DashboardViewModel) {

    fun invoke() {
        viewModel.isLoading.value = true
    }
}
