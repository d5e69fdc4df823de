/*
 * Collects city lists into the view model, then builds the names in the same order and publishes
 * them to cityName, so position i of each list refers to one city.
 */
package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.categories.City

class GetCitiesCollector(private val viewModel: PostAdViewModel) : FlowCollector<List<City>> {

    override suspend fun emit(value: List<City>) {
        viewModel.cities.value = value
        val names = mutableListOf<String>()
        for (city in viewModel.cities.value!!) {
            names.add(city.cityName)
        }

        viewModel.cityName.value = names
    }

}
