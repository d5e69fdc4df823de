/*
 * Holds Compose state for a settings screen, a checked flag and a selected language index, so any
 * composable reading them redraws on change.
 */
package lk.hiruads.aphrodite.activities.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class SettingViewModel : ViewModel() {

    
    var checkedState: MutableState<Boolean> = mutableStateOf(false)

    
    val selectedLanguage: MutableState<Int> = mutableStateOf(0)//used for determine language

    
    /**
     * Stores the index as given, with no range check.
     */
    fun onLanguageChange(language: Int) {
        selectedLanguage.value = language
    }
}
