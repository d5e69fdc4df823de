/*
 * Sets the view model's isLoading back to false, the same reset ProductsCollector does after a
 * page.
 */
package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.product.Product

internal suspend fun productsErrorAction(
    viewModel: DashboardViewModel,
    collector: FlowCollector<List<Product>>,
    e: Throwable
) {
    viewModel.isLoading.value = false
}
