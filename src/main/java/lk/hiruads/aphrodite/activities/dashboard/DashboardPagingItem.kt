/*
 * Builds the footer item of the classified ad list: a full-width banner ad view, an optional row
 * of paging buttons, and an 80 dp spacer. Every shown value and condition reads the dashboard view
 * model's currentAdResults, classifiedAds and isLoading state, so the row changes as that state
 * changes. Each button wraps a small action or text object built from the same view model. Both
 * the next-page and trailing-arrow actions end in getBoostedAd, but the trailing one first checks
 * for the last page.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

internal class DashboardPagingItem(private val dashboardViewModel: DashboardViewModel) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The banner view is created by FooterBannerAdFactory from the view model and spans the
        // full width above the paging row.
        AndroidView(
            factory = FooterBannerAdFactory(dashboardViewModel),
            modifier = Modifier.fillMaxWidth()
        )
        // Paging controls, shown once loading is done and more than 24 ads are listed
        if (!dashboardViewModel.isLoading.value && dashboardViewModel.classifiedAds.value.size > 24) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(60.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                IconButton(onClick = SyncPageNumberIfPagedAction(dashboardViewModel)) {
                    LeadingPageIconLambda()
                }
                // The page-number button appears only past page 1, so pageNumber 3 shows it and
                // pageNumber 1 hides it.
                if (dashboardViewModel.currentAdResults.value.pageNumber > 1) {
                    IconButton(onClick = SyncPageNumberAction(dashboardViewModel)) {
                        DashboardPageNumberText(dashboardViewModel)
                    }
                }
                // NoOpAction is passed as is, without the view model.
                IconButton(onClick = NoOpAction) {
                    // CurrentPageTextLambda is built and invoked at once, so the current page
                    // number renders as this button's content.
                    CurrentPageTextLambda(dashboardViewModel)()
                }
                // Hidden on the last page, so NextPageClickLambda never runs from there.
                if (dashboardViewModel.currentAdResults.value.lastPageNumber
                    != dashboardViewModel.currentAdResults.value.pageNumber
                ) {
                    // Labelled with nextPageNumber, so on page 2 of 5 this button is shown, and on
                    // page 5 of 5 it is not.
                    IconButton(onClick = NextPageClickLambda(dashboardViewModel)) {
                        NextPageTextLambda(dashboardViewModel)()
                    }
                }
                // Always shown; TrailingPageClickLambda returns early when pageNumber equals
                // lastPageNumber.
                IconButton(onClick = TrailingPageClickLambda(dashboardViewModel)) {
                    TrailingPageIconLambda()
                }
            }
        }
        // A fixed 80 dp gap follows the footer, whether or not the paging row is shown.
        Spacer(
            modifier = Modifier
                .height(80.dp)
                .fillMaxWidth()
        )
    }
}

// Arrow of the leading (previous page) button.
@Composable
internal fun LeadingPageIconLambda() {
    Icon(Icons.Default.KeyboardArrowLeft, "show more", tint = MaterialTheme.colors.onBackground)
}

// Arrow of the trailing (next page) button.
@Composable
internal fun TrailingPageIconLambda() {
    Icon(Icons.Default.KeyboardArrowRight, "show more", tint = MaterialTheme.colors.onBackground)
}
