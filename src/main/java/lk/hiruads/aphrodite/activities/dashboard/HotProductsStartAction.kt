package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.product.Product

// Nothing to do when the hot products flow starts.
internal suspend fun hotProductsStartAction(collector: FlowCollector<List<Product>>) {
}
