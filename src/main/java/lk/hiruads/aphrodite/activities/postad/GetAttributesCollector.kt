/*
 * Collects attribute lists and stores each one in the view model's attributes holder, replacing
 * the previous list.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.attributes.Attribute

class GetAttributesCollector(private val viewModel: PostAdViewModel) : FlowCollector<List<Attribute>> {

    override suspend fun emit(value: List<Attribute>) {
        viewModel.attributes.value = value
    }

}
