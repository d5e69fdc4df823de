/*
 * Stores each emitted sub-category list on the view model, then replaces subCategoryName with a
 * new list of their names.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.SubCategory

class PostAdViewModelSubCategoriesCollector(private val viewModel: PostAdViewModel) : FlowCollector<List<SubCategory>> {
    override suspend fun emit(value: List<SubCategory>) {
        viewModel.subCategories.value = value
        viewModel.subCategoryName.value = ArrayList<String>().apply {
            // Names keep the list's order, so their indexes match subCategories.
            for (c in viewModel.subCategories.value) {
                add(c.subCategoryName)
            }
        }
    }
}
