/*
 * Holds Compose-observable screen state: a district and a city, each picked as a colon-separated
 * string and split into parts, plus a category list filled from the repository's flow. The
 * selections and the categories are independent, and the screen recomposes when any of these
 * MutableState fields change.
 */
package lk.hiruads.aphrodite.activities.category

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.network.repositories.CategoryRepository

@HiltViewModel
class CategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    var selectedCity : MutableState<String> = mutableStateOf("")
    var selectedCityID : MutableState<String> = mutableStateOf("")
    var selectedCityData : MutableState<String> = mutableStateOf("")

    var selectedDistrict : MutableState<String> = mutableStateOf("")
    var selectedDistrictID : MutableState<String> = mutableStateOf("")
    var selectedDistrictData : MutableState<String> = mutableStateOf("")

    var categories: MutableState<List<Category>> =
        mutableStateOf(listOf())

    fun onDistrictSelected(district: String) {
        // For "12:Colombo" the ID becomes "12", the name "Colombo", and the raw string is kept
        // whole; input without a colon throws IndexOutOfBoundsException at index 1.
        val districtData = district.split(":");

        selectedDistrict.value = districtData[1]
        selectedDistrictID.value = districtData[0]
        selectedDistrictData.value = district
    }

    /**
     * This stores the raw string and the part after the first colon.
     */
    fun onCitySelected(city: String) {
        selectedCityData.value = city;
        selectedCity.value = city.split(":")[1]
    }

    /**
     * Each emitted list replaces categories, so calling this again (the activity is recreated on
     * rotation) lists each category once. Errors leave the list unchanged.
     */
    fun getCategories(): Job = viewModelScope.launch {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared; the
        // returned Job lets callers cancel it sooner.
        categoryRepository.getCategories()
            .onStart {

            }
            .catch {
                // errors are swallowed; the current list stays as it is
            }
            .collect { categoryList: List<Category> ->
                categories.value = categoryList
            }
    }
}
