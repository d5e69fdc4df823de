/*
 * Advances the featured-ads carousel by one step per call. It bumps the scroll index until the
 * index equals the list size, then rotates the list and scrolls to the same index again. The
 * function suspends while the scroll animates.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.lazy.LazyListState

suspend fun dashboardScrollTick(
    dashboardViewModel: DashboardViewModel,
    lazyListState: LazyListState
) {
    // With no featured ads, nothing changes and no scroll happens.
    if (dashboardViewModel.featuredAds.value.isNotEmpty()) {
        if (dashboardViewModel.scrollerIndex.value < dashboardViewModel.featuredAds.value.size) {
            println("scrolled < size")
            // With 3 ads, the index goes 1, 2, 3; once it equals 3, every later call takes the
            // rotate branch.
            dashboardViewModel.scrollerIndex.value +=  1
            lazyListState.animateScrollToItem(dashboardViewModel.scrollerIndex.value, 0)
        } else {
            println("scrolled > size")
            // Rotate the list: move the first featured ad to the end
            dashboardViewModel.featuredAds.value = dashboardViewModel.featuredAds.value.drop(1) + listOf(
                dashboardViewModel.featuredAds.value[0]
            )
            lazyListState.animateScrollToItem(dashboardViewModel.scrollerIndex.value, 0)
        }
    }
}
