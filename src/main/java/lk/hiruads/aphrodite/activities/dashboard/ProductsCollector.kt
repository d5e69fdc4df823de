/*
 * Appends each emitted page to the view model's products, marks the first page as loaded and sets
 * isLoading to false.
 */
package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.product.Product

class ProductsCollector(private val viewModel:DashboardViewModel):FlowCollector<List<Product>> {
    override suspend fun emit(value: List<Product>) {
        viewModel.firstProductsPageLoaded.value = true
        // An empty page is taken as the end of paging.
        if (value.isEmpty()){
            viewModel.allProductsLoaded.value = true
        }
        viewModel.products.value = viewModel.products.value!! + value
        viewModel.isLoading.value = false
    }
}
