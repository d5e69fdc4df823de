package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.views.StoreItem

/**
 * For the Classified store the item order is fixed: leading item, one item per classified ad,
 * then the paging footer.
 */
internal class DashboardLazyColumnContent(private val dashboardViewModel: DashboardViewModel) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // The Deal store lists hot deals, then products, as deal cards.
        if (dashboardViewModel.storeType.value == StoreType.Deal) {
            lazyListScope.items(dashboardViewModel.hotProducts.value.size) { index ->
                StoreItem(StoreType.Deal, product = dashboardViewModel.hotProducts.value[index])
            }
            lazyListScope.items(dashboardViewModel.products.value.size) { index ->
                StoreItem(StoreType.Deal, product = dashboardViewModel.products.value[index])
            }
            return
        }
        lazyListScope.item {
            DashboardHeaderItem(dashboardViewModel)
        }
        lazyListScope.items(dashboardViewModel.classifiedAds.value.size) { index ->
            DashboardClassifiedItem(dashboardViewModel, index)
        }
        lazyListScope.item {
            DashboardPagingItem(dashboardViewModel)(this)
        }
    }
}
