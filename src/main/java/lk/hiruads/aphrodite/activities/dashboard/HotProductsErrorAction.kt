package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.product.Product

// Errors from the hot products flow are swallowed.
internal suspend fun hotProductsErrorAction(
    collector: FlowCollector<List<Product>>,
    e: Throwable
) {
}
