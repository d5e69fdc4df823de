/*
 * Collects brand lists into the view model, derives the brand names in matching order, then
 * requests attributes for the sub-category fixed at construction.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.brand.Brand

class GetBrandsCollector(
    private val viewModel: PostAdViewModel,
    private val subCategory: String
) : FlowCollector<List<Brand>> {

    override suspend fun emit(value: List<Brand>) {
        viewModel.brands.value = value
        val names = mutableListOf<String>()
        // Reads back the list stored just above, so the name at index i belongs to brand i.
        for (brand in viewModel.brands.value!!) {
            names.add(brand.brandName)
        }
        viewModel.brandsName.value = names
        viewModel.getAttributes(subCategory)
    }

}
