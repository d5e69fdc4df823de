/*
 * Holds the search screen's Compose state: the fetched categories and the chosen district and
 * city. getCategories collects the repository's category flow in viewModelScope, so collection
 * stops when the ViewModel is cleared. District and city values are strings of the form "id:name",
 * split on the colon.
 */
package lk.hiruads.aphrodite.activities.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.network.repositories.CategoryRepository
import lk.hiruads.aphrodite.system.prefs

class SearchViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository
) : ViewModel() {
    var categories = mutableStateOf(emptyList<Category>())
    var selectedDistrict = mutableStateOf("")
    var selectedDistrictID = mutableStateOf("")
    var selectedCity = mutableStateOf("")
    var selectedCityID = mutableStateOf("")
    var selectedCityData = mutableStateOf("")

    /**
     * Returns the launched Job so a caller can cancel or await the collection.
     */
    fun getCategories(): Job {
        return viewModelScope.launch {
            categoryRepository
                .getCategories()
                .onStart {
                }
                .catch {
                }
                .collect {
                    // Each emitted list replaces the last, so a recreated activity lists each
                    // category once; assigning a new list is what triggers recomposition.
                    categories.value = it
                }
        }
    }

    fun onDistrictSelected() {
        if (!prefs.district.isNullOrBlank()) {
            // For "12:Colombo", index 0 gives the ID "12" and index 1 gives the name "Colombo".
            val data: List<String> = prefs.district!!.split(":")
            selectedDistrict.value = data[1]
            selectedDistrictID.value = data[0]
        }
    }

    fun onCitySelected(city: String) {
        selectedCityData.value = city
        // Only the name part is shown; the full "id:name" string is kept in selectedCityData.
        val data: List<String> = city.split(":")
        selectedCity.value = data[1]
    }


}
