/*
 * Lays out the category screen as a scaffold with the shared top bar, a bottom navigation bar and
 * a column holding a location bar above a category grid. Selection values are read from the
 * category view model while composing, and the common view model is passed down to both the top
 * bar and the grid.
 */
package lk.hiruads.aphrodite.activities.category

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.BottomNavigationBar
import lk.hiruads.aphrodite.common.views.CategoryGridView
import lk.hiruads.aphrodite.common.views.LocationBar
import lk.hiruads.aphrodite.common.views.TopBar

/**
 * activityKiller goes only to the bottom navigation bar, the one child here that is given a way to
 * finish the hosting activity.
 */
@Composable
@ExperimentalFoundationApi
fun CategoryView(
    commonViewModel: CommonViewModel,
    categoryViewModel: CategoryViewModel,
    activityKiller: () -> Unit
) {

    Scaffold(
        topBar = { TopBar(commonViewModel, ActivityType.Category.type) },
        bottomBar = { BottomNavigationBar(0, null, activityKiller) },
        content = { _ ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The location bar takes the selected city and district values, while the grid
                // below takes the separate city and district data values from the same view model.
                LocationBar(
                    categoryViewModel.selectedCity.value,
                    categoryViewModel.selectedDistrict.value,
                    ActivityType.Category
                )
                // The categories argument is passed as the view model property itself, not through
                // .value like the other view model arguments.
                CategoryGridView(
                    categoryViewModel.categories,
                    ActivityType.Category,
                    commonViewModel,
                    categoryViewModel.selectedCityData.value,
                    categoryViewModel.selectedDistrictData.value
                )
            }
        })
}
