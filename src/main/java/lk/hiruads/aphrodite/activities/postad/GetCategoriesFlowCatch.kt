/*
 * Receives a Throwable and returns without emitting categories or rethrowing the error.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.Category

suspend fun FlowCollector<List<Category>>.getCategoriesFlowCatch(e: Throwable) {
}
