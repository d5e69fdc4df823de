package lk.hiruads.aphrodite.activities.subCategory

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.categories.SubCategory
import lk.hiruads.aphrodite.network.repositories.CategoryRepository
import lk.hiruads.aphrodite.system.prefs

class SubCategoryViewModel @Inject constructor(private val categoryRepository: CategoryRepository): ViewModel() {
    // compose lists ----------------------------------
    var subCategories: MutableState<List<SubCategory>> = mutableStateOf(listOf())

    // view ads filters
    var selectedCity = mutableStateOf("")
    var selectedCityID = mutableStateOf("")

    var selectedCityData = mutableStateOf("")
    var selectedDistrict = mutableStateOf("")
    var selectedDistrictID = mutableStateOf("")

    // view ads filters
    // Stored district is kept as "id:name"
    fun onDistrictSelected() {
        if (!prefs.district.isNullOrBlank()) {
            val districtData = prefs.district!!.split(":")
            // Index 1 is the name and index 0 is the id.
            selectedDistrict.value = districtData[1]
            selectedDistrictID.value = districtData[0]
        }
    }

    fun onCitySelected(city: String) {
        selectedCityData.value = city
        val cityData = city.split(":")
        // Expects "id:name"; a value with no ":" throws here. Only the name is kept.
        selectedCity.value = cityData[1]
    }

    fun getSubCategories(categoryId: Int, categoryName: String): Job = viewModelScope.launch {
        // The "All Ads" entry reuses the parent category id and goes in before any fetched items.
        // Each call starts the list afresh, so a recreated activity lists each entry once.
        subCategories.value = listOf(SubCategory(
            categoryId = categoryId,
            isClassifiedSubCategory = false,
            isEcommerceSubCategory = false,
            subCategoryId = 0,
            subCategoryName = "All Ads in $categoryName"
        ))
        categoryRepository.getSubCategories(categoryId)
            .onStart { }
            .catch { }
            .collect {
                // Errors are dropped by catch, so after a failed fetch the list holds only the
                // "All Ads" entry.
                subCategories.value += it
            }
    }

}
