/*
 * Holds the state of a screen of classified ads for one category as Compose state, and loads that
 * state through a chain of coroutine calls. getCategory stores the category, then getSubCategories
 * rebuilds the sub category list with an "All" entry at index 0 and calls onSubCategoryChange.
 * That method resets paging and starts getClassifiedAdsByCategories, which builds a query map from
 * the selected sub category, city and district and stores the response in currentAdResults and
 * classifiedAds. City and district arrive as "id:name" strings; the district one is read from
 * prefs.
 */
package lk.hiruads.aphrodite.activities.selectedCategory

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
import lk.hiruads.aphrodite.common.models.MiPagingResponse
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.common.models.categories.SubCategory
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.common.models.product.Product
import lk.hiruads.aphrodite.network.repositories.CategoryRepository
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.network.repositories.ProductRepository
import lk.hiruads.aphrodite.system.prefs

class SelectedCategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val productRepository: ProductRepository,
    val classifiedAdRepository: ClassifiedAdRepository
):ViewModel() {

    /**
     * Last paging response; its nextPageNumber is sent as the PageNumber of the next search.
     */
    var currentAdResults: MutableState<MiPagingResponse<List<ClassifiedAd>>> = mutableStateOf(MiPagingResponse<List<ClassifiedAd>>())

    var category: MutableState<Category> = mutableStateOf(Category())
    var subCategories: MutableState<List<SubCategory>> = mutableStateOf(listOf<SubCategory>())
    /**
     * Index 0 is the "All" entry that getSubCategories puts first, so 0 means search the whole
     * category.
     */
    var selectedSubCategoryIndex: MutableState<Int> = mutableStateOf(0)
    var products: MutableState<List<Product>> = mutableStateOf(listOf<Product>())
    var classifiedAds: MutableState<List<ClassifiedAd>> = mutableStateOf(listOf<ClassifiedAd>())

    /**
     * An empty name means the search sends no CityId.
     */
    var selectedCity: MutableState<String> = mutableStateOf("")
    var selectedCityID: MutableState<String> = mutableStateOf("")

    var selectedCityData: MutableState<String> = mutableStateOf("")

    var selectedDistrict: MutableState<String> = mutableStateOf("")
    var selectedDistrictID: MutableState<String> = mutableStateOf("")

    private var searchJob: Job? = null

    /**
     * Reads prefs.district as "id:name", so "7:North" sets the ID to "7" and the name to "North".
     * The pref is cleared even when blank, so each stored value is used once.
     */
    fun onDistrictSelected(){
        if (!prefs.district.isNullOrBlank()){
            val data = prefs.district!!.split(":")
            selectedDistrict.value = data[1]
            selectedDistrictID.value = data[0]
        }
        prefs.district = null
    }

    /**
     * The city string must hold a colon; with none, data[1] throws IndexOutOfBoundsException.
     */
    fun onCitySelected(city:String){
        selectedCityData.value = city
        val data = city.split(":")
        selectedCity.value = data[1]
        selectedCityID.value = data[0]
    }

    /**
     * The default sub category id is read at call time from the selected entry, so subCategories
     * must hold an item at selectedSubCategoryIndex. A new search cancels the one before it, so a
     * late answer for a former choice does not replace the ads and pages.
     */
    fun getClassifiedAdsByCategories(byCategory:Boolean=false,subCategoryId:Int = subCategories.value[selectedSubCategoryIndex.value].subCategoryId): Job = viewModelScope.launch {
        val queries = hashMapOf<String,Any>()

        // The CategoryId comes from the selected entry, not from subCategoryId, so both the "All"
        // entry and id 0 search the parent category.
        if (byCategory || subCategoryId == 0){
            queries["CategoryId"] = subCategories.value[selectedSubCategoryIndex.value].categoryId
        }else{
            queries["SubCategoryId"] = subCategoryId
        }

        if (selectedCity.value != "") {
            queries["CityId"] = selectedCityID.value
        }
        if (selectedDistrict.value.isNotBlank()){
            queries["DistrictId"] = selectedDistrictID.value
        }

        // With nextPageNumber 1 the map asks for page 1 with 10 ads, ordered by sorting type 4.
        queries["PageNumber"] = currentAdResults.value.nextPageNumber
        queries["PageSize"] = 10
        queries["SortingType"] = 4

        classifiedAdRepository.searchClassifiedAds(queries)
            .onStart {  }
            // A failed search empties the list, so the former ads are not shown as matches.
            .catch { classifiedAds.value = listOf() }
            .collect{ response->
                currentAdResults.value = response
                classifiedAds.value = response.result!!
            }
    }.also { searchJob?.cancel(); searchJob = it }

    fun onSubCategoryChange(index:Int,categoryId:Int=-1) {
        // -1 means keep the current category id.
        if (categoryId != -1) category.value.categoryId = categoryId
        selectedSubCategoryIndex.value = index
        // A new sub category starts again at page 1, so its first search does not reuse the former
        // choice's page.
        currentAdResults.value.nextPageNumber = 1
        if (index == 0){
            getClassifiedAdsByCategories(true)
        }else{
            getClassifiedAdsByCategories()
        }
    }

    fun getSubCategories(categoryId:Int): Job = viewModelScope.launch {
        // "All" entry: sub category id 0 makes the search use the whole category. The list starts
        // afresh, so a recreated activity lists each entry once.
        subCategories.value = listOf(SubCategory(categoryId, null, null, false, false, false, false, 0, "All"))

        categoryRepository.getSubCategories(categoryId)
            .onStart {  }
            .catch {  }
            .collect{ response->
                subCategories.value  += response
                // Each sub category response starts a new ads search for the current index. The
                // index is kept, so the same tab stays selected after a reload.
                onSubCategoryChange(selectedSubCategoryIndex.value,categoryId)
            }
    }

    fun getCategory(id:Int): Job = viewModelScope.launch {
        categoryRepository.getCategory(id)
            .onStart {  }
            .catch {  }
            .collect{ response->
                category.value = response
                // The sub categories load only after the category arrives, so they always use the
                // id that was returned.
                getSubCategories(category.value.categoryId!!)
            }
    }
}
