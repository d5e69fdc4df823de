/*
 * Hosts the search screen. On creation it passes an optional "City" extra to the search view model
 * and calls its district step, then shows SearchView in the app theme and requests categories.
 * SearchView can close the activity through its activityKiller callback.
 */
package lk.hiruads.aphrodite.activities.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    private val commonViewModel: CommonViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()

    @ExperimentalFoundationApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent has no "City" extra, no city is passed on.
        intent.getStringExtra("City")?.let { searchViewModel.onCitySelected(it) }
        // This runs whether or not a city was passed above.
        searchViewModel.onDistrictSelected()
        setContent {
            SaruwataTheme {
                Surface(color = MaterialTheme.colors.background) {
                    SearchView(commonViewModel, searchViewModel, activityKiller = {
                        finish()
                    })
                }
            }
        }
        searchViewModel.getCategories()
    }
}
