/*
 * Backs a location picker that lists districts and then the cities of one chosen district, holding
 * every list and selection in Compose state so the screen redraws as values change. getDistricts
 * fills districts from the repository. onDistrictSelect records the choice, and getCities then
 * builds that district's city list from the stored id and name. showCities holds which list is
 * shown. The filtered lists are what the position-based lookups read, and each is set to its full
 * list after every emission.
 */
package lk.hiruads.aphrodite.activities.locationList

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
import java.util.Locale
import lk.hiruads.aphrodite.common.CommonFunctions
import lk.hiruads.aphrodite.common.models.categories.City
import lk.hiruads.aphrodite.common.models.categories.District
import lk.hiruads.aphrodite.network.repositories.CategoryRepository
import lk.hiruads.aphrodite.system.prefs

@HiltViewModel
class LocationListViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    /**
     * Id 0 matches the leading "all districts" entry that getDistricts puts first.
     */
    var selectedDistrictId = mutableStateOf(0)
    var selectedDistrict = mutableStateOf("")

    var showCities = mutableStateOf(false)

    var districts = mutableStateOf(listOf<District>())
    var filteredDistricts = mutableStateOf(listOf<District>())

    var cities = mutableStateOf(listOf<City>())
    var filteredCities = mutableStateOf(listOf<City>())

    /**
     * Starts the list afresh, so a recreated activity lists each district once.
     */
    fun getDistricts(): Job {
        return viewModelScope.launch {
            // Leading "all districts" entry with id 0
            districts.value = listOf(
                District(
                    0,
                    "All of Sri Lanka",
                    "සියලු ශ්\u200dරී ලංකාව\n",
                    "அனைத்து இலங்கை"
                )
            )
            // Each emitted list is appended after the leading entry. An error in the flow is
            // caught and dropped, leaving only that entry in districts, while filteredDistricts
            // keeps its former value because it is set only on emission.
            categoryRepository.getDistricts()
                .onStart {

                }
                .catch {

                }
                .collect {
                    districts.value = districts.value.plus(it)
                    // The whole list is copied over on each emission, so any narrowing applied to
                    // filteredDistricts earlier is replaced.
                    filteredDistricts.value = districts.value
                }
        }
    }

    /**
     * Appends to cities rather than replacing it, so resetCities must run first or the former
     * district's entries remain. onDistrictSelect must also run first, since both leading entries
     * and the request read the selected district. For district 5 named Colombo, the list starts
     * with Go Back (id 0) and Get all from Colombo (id -1, district 5), followed by the fetched
     * cities.
     */
    fun getCities(): Job {
        return viewModelScope.launch {
            // Leading entries: id 0 goes back to the districts, id -1 selects the whole district
            cities.value = cities.value.plus(
                City(
                    0,
                    "Go Back",
                    "ආපසු යන්න",
                    "திரும்பி போ",
                    0,
                    ""
                )
            )

            cities.value = cities.value.plus(
                City(
                    -1,
                    "Get all from ${selectedDistrict.value}",
                    "සියලුම දැන්වීම් - ${selectedDistrict.value}",
                    "தஅனைத்தையும் பெறுங்கள் ${selectedDistrict.value}",
                    selectedDistrictId.value,
                    selectedDistrict.value
                )
            )
            // Shown at once, so the former district's cities do not stay on screen.
            filteredCities.value = cities.value

            // Errors are caught and dropped, so a failed request leaves just the two leading
            // entries.
            categoryRepository.getCities(selectedDistrictId.value)
                .onStart {

                }
                .catch {

                }
                .collect {
                    cities.value = cities.value.plus(it)
                    filteredCities.value = cities.value
                }
        }
    }

    fun onDistrictSelect(
        id:Int,
        name:String
    ){
        selectedDistrictId.value = id
        selectedDistrict.value = name
    }

    fun onShowCitiesChange(
        value:Boolean
    ){
        showCities.value = value
    }

    fun resetCities(){
        // Replaces the state holder itself with a new one holding an empty list, which getCities
        // then appends to.
        cities = mutableStateOf(listOf())
    }

    /**
     * Picks the name by preferred language: "si" gives the Sinhala name, "ta" the Tamil name, and
     * any other value the English name. position indexes filteredDistricts, so it must lie within
     * that list or the lookup throws.
     */
    fun getDistrictInSelectedLanguage(position:Int):String{
        val langSign = CommonFunctions.getLangSign(prefs.defaultLanguage)
        return if(langSign == Locale("si")){
            filteredDistricts.value[position].districtName_Sinhala
        } else if (langSign == Locale("ta")){
            filteredDistricts.value[position].districtName_Tamil
        } else if (langSign == Locale("en")){
            filteredDistricts.value[position].districtName
        } else {
            filteredDistricts.value[position].districtName
        }
    }

    /**
     * Uses the same language choice as for districts, applied to filteredCities. Once getCities
     * has run, positions 0 and 1 are the Go Back and Get all entries.
     */
    fun getCityInSelectedLanguage(position:Int):String{
        val langSign = CommonFunctions.getLangSign(prefs.defaultLanguage)
        return if(langSign == Locale("si")){
            filteredCities.value[position].cityName_Sinhala
        } else if (langSign == Locale("ta")){
            filteredCities.value[position].cityName_Tamil
        } else if (langSign == Locale("en")){
            filteredCities.value[position].cityName
        } else {
            filteredCities.value[position].cityName
        }
    }
}
