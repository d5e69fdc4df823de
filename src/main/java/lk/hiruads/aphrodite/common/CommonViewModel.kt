/*
 * Holds shared UI state as LiveData: the chosen language, the store type and the search text.
 */
package lk.hiruads.aphrodite.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import lk.hiruads.aphrodite.system.prefs

class CommonViewModel : ViewModel() {
    val selectedLanguage = MutableLiveData<Int>()
    val storeType = MutableLiveData<StoreType>()
    val searching = MutableLiveData<String>()

    fun onSearching(value: String){
        searching.postValue(value)
    }
    fun onLanguageChange(value: Int) {
        println("language${selectedLanguage.value}")
        selectedLanguage.postValue(value)
    }
    /**
     * Sets the value synchronously, so this must run on the main thread, and also saves the enum
     * name in prefs.
     */
    fun onStoreTypeChange(value: StoreType) {
        storeType.value = value
        prefs.store = value.name }

}
