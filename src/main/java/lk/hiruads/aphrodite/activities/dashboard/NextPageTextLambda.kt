/*
 * Renders the current results' nextPageNumber as subtitle1 text, the label of the footer's
 * next-page button, which is hidden on the last page.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class NextPageTextLambda(private val dashboardViewModel: DashboardViewModel) {

    @Composable
    operator fun invoke() {
        Text(
            text = dashboardViewModel.currentAdResults.value.nextPageNumber.toString(),
            style = MaterialTheme.typography.subtitle1
        )
    }
}
