/*
 * Draws one classified-ad list entry: the ad at index when its status is 1, and sometimes a large
 * banner after it.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.views.StoreItem

@Composable
fun LazyItemScope.DashboardClassifiedItem(
    dashboardViewModel: DashboardViewModel,
    index: Int
) {

    // Ads with any other status draw nothing, but the banner check below still runs for that
    // index.
    if (dashboardViewModel.classifiedAds.value[index].classifiedStatus == 1)
        StoreItem(StoreType.Classified, ad = dashboardViewModel.classifiedAds.value[index])

    // A large banner after every tenth ad
    if (index % 10 == 0 && index != 0) {
        // Indices 10, 20 and 30 get a banner, while index 0 does not.
        AndroidView(factory = LargeBannerAdFactory(dashboardViewModel), modifier = Modifier.fillMaxWidth())
    }
}
