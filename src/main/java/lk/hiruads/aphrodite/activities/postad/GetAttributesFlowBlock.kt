/*
 * Attribute flow body that returns at once without emitting any list.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.attributes.Attribute

suspend fun FlowCollector<List<Attribute>>.getAttributesFlowBlock() {
}
