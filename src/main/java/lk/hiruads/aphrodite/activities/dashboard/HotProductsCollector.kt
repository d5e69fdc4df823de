/*
 * Appends each emitted product batch to the view model's hot products, then calls
 * randomHotProduct.
 */
package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.product.Product

class HotProductsCollector(private val viewModel: DashboardViewModel):FlowCollector<List<Product>> {
    override suspend fun emit(value: List<Product>) {

        // hotProducts must be non-null before the first emit, or !! throws.
        viewModel.hotProducts.value = viewModel.hotProducts.value!! + value
        viewModel.randomHotProduct()
    }
}
