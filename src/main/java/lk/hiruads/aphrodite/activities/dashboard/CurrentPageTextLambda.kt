/*
 * Renders the current results page number from the view model's currentAdResults as
 * primary-coloured h5 text, shown inside the paging row's middle button.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class CurrentPageTextLambda(private val dashboardViewModel: DashboardViewModel) {

    @Composable
    operator fun invoke() {
        Text(
            text = dashboardViewModel.currentAdResults.value.pageNumber.toString(),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.h5
        )
    }
}
