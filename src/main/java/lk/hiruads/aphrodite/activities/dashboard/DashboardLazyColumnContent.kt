package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Item order is fixed: leading item, one item per classified ad, then the paging footer.
 */
internal class DashboardLazyColumnContent(private val dashboardViewModel: DashboardViewModel) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            DashboardLeadingItem(dashboardViewModel)(this)
        }
        lazyListScope.items(dashboardViewModel.classifiedAds.value.size) { index ->
            ClassifiedAdItem(dashboardViewModel)(this, index)
        }
        lazyListScope.item {
            DashboardPagingItem(dashboardViewModel)(this)
        }
    }
}
