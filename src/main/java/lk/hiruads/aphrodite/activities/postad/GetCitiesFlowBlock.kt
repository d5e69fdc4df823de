/*
 * City flow body that emits nothing, so a collector receives no list.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.City

suspend fun FlowCollector<List<City>>.getCitiesFlowBlock() {
}
