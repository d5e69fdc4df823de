/*
 * Accepts a Throwable but neither rethrows it nor emits any brands.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.brand.Brand

suspend fun FlowCollector<List<Brand>>.getBrandsFlowCatch(e: Throwable) {
}
