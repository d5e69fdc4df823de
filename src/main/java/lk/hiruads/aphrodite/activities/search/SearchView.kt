/*
 * Builds the search screen as a Scaffold with a top bar, a bottom navigation bar, and a column
 * holding a search strip, a location bar and a category grid. Shared state comes from two view
 * models. The common one goes to the top bar, search bar and grid. The search one supplies the
 * selected city and district and the categories, each read once while composing.
 */
package lk.hiruads.aphrodite.activities.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.BottomNavigationBar
import lk.hiruads.aphrodite.common.views.CategoryGridView
import lk.hiruads.aphrodite.common.views.LocationBar
import lk.hiruads.aphrodite.common.views.SearchBar
import lk.hiruads.aphrodite.common.views.TopBar

/**
 * Because this marker needs opt-in, callers of SearchView must opt in to ExperimentalFoundationApi
 * too.
 */
@ExperimentalFoundationApi
@Composable
fun SearchView(
    commonViewModel: CommonViewModel,
    searchViewModel: SearchViewModel,
    activityKiller: () -> Unit
) {
    // The bottom bar gets page 0 and activityKiller; nothing else in this screen uses that
    // callback.
    Scaffold(
        topBar = {
            TopBar(commonViewModel, ActivityType.Search.type)
        },
        bottomBar = {
            BottomNavigationBar(
                page = 0,
                activityKiller = activityKiller
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
            ) {
                // A 50dp strip in the secondary colour that centres the search bar vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(MaterialTheme.colors.secondary),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Gets the same selectedCityData as the grid below, so search and category
                    // browsing share one city.
                    SearchBar(
                        type = ActivityType.Search.type,
                        commonViewModel = commonViewModel,
                        selectedCity = searchViewModel.selectedCityData.value
                    )
                }

                // Gets the separate selectedCity and selectedDistrict values rather than
                // selectedCityData.
                LocationBar(
                    selectedCity = searchViewModel.selectedCity.value,
                    selectedDistrict = searchViewModel.selectedDistrict.value,
                    activity = ActivityType.Search
                )

                // The last child in the column, so it sits below the search strip and location
                // bar.
                CategoryGridView(
                    categories = searchViewModel.categories,
                    commonViewModel = commonViewModel,
                    selectedCity = searchViewModel.selectedCityData.value
                )
            }
        }
    )
}
