/*
 * Category flow body that returns at once without emitting any values.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.Category

suspend fun FlowCollector<List<Category>>.getCategoriesFlowBlock() {
}
