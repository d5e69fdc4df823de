/*
 * Runs as a flow body that returns at once without emitting any ad.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

suspend fun FlowCollector<ClassifiedAd>.createAdFlowBlock() {
}
