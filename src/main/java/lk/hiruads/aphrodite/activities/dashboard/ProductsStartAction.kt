/*
 * Sets the view model's isLoading to true; ProductsCollector and productsErrorAction set it back
 * to false.
 */
package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.product.Product

internal suspend fun productsStartAction(
    viewModel: DashboardViewModel,
    collector: FlowCollector<List<Product>>
) {
    viewModel.isLoading.value = true
}
