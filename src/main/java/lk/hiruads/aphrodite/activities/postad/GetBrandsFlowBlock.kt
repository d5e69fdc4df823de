/*
 * Brand flow body that emits nothing, so collectors receive no list.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.brand.Brand

suspend fun FlowCollector<List<Brand>>.getBrandsFlowBlock() {
}
