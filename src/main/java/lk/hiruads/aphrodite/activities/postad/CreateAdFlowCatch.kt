/*
 * Receives a Throwable and returns without using it, rethrowing it or emitting an ad.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

suspend fun FlowCollector<ClassifiedAd>.createAdFlowCatch(e: Throwable) {
}
