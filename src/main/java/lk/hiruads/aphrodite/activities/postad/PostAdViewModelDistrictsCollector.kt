/*
 * Stores each emitted district list on the view model, then replaces districtsName with a new list
 * of those districts' names.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.District

class PostAdViewModelDistrictsCollector(private val viewModel: PostAdViewModel) : FlowCollector<List<District>> {
    override suspend fun emit(value: List<District>) {
        viewModel.districts.value = value
        viewModel.districtsName.value = ArrayList<String>().apply {
            // Names keep the list's order, so their indexes match districts.
            for (d in viewModel.districts.value) {
                add(d.districtName)
            }
        }
    }
}
