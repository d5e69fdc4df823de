/*
 * Shows the current ad results' previousPageNumber, rather than pageNumber or nextPageNumber, as
 * subtitle1-styled text.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun DashboardPageNumberText(
    dashboardViewModel: DashboardViewModel
) {

    Text(
        text = dashboardViewModel.currentAdResults.value.previousPageNumber.toString(),
        style = MaterialTheme.typography.subtitle1
    )
}
