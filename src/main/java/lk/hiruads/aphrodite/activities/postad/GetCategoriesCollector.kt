/*
 * Collects category lists into the view model and publishes their names in the same order, so
 * index i names category i.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.Category

class GetCategoriesCollector(private val viewModel: PostAdViewModel) :
    FlowCollector<List<Category>> {

    override suspend fun emit(value: List<Category>) {
        viewModel.categories.value = value
        val names = mutableListOf<String>()
        for (category in viewModel.categories.value!!) {
            val name = category.categoryName
            // A null category name throws here, after the categories were stored but before any
            // names are published.
            names.add(name!!)
        }
        viewModel.categoriesName.value = names
    }

}
