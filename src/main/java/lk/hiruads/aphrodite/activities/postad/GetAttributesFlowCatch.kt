/*
 * Takes a Throwable, ignores it, and emits no attribute list downstream or rethrows it.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.attributes.Attribute

suspend fun FlowCollector<List<Attribute>>.getAttributesFlowCatch(e: Throwable) {
}
