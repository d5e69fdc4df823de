/*
 * Shows a list of districts and then the cities of the picked district, and opens the next
 * activity with the chosen place attached as an intent extra. LocationListView decides which list
 * to show from the view model's showCities flag. A district tap records the district, sets
 * showCities to true and fetches cities. A city tap sets the flag back, resets the cities and,
 * unless the first row was tapped, starts the Search, Category or Dashboard activity depending on
 * activityType. LocationListHeader separately draws a location icon above two prompt texts.
 */
package lk.hiruads.aphrodite.activities.locationList

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.category.CategoryActivity
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.activities.search.SearchActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.BottomNavigationBar
import lk.hiruads.aphrodite.common.views.SearchBar
import lk.hiruads.aphrodite.common.views.TopBar
import lk.hiruads.aphrodite.common.views.TopSubBar
import lk.hiruads.aphrodite.system.prefs

/**
 * Screen root: activityKiller is passed on to the bottom bar and sub bar, and activityType is
 * passed only to CityView, where it picks the activity to launch.
 */
@Composable
@ExperimentalMaterialApi
fun LocationListView(
    commonViewModel: CommonViewModel,
    locationListViewModel: LocationListViewModel,
    activityKiller: () -> Unit,
    activityType: Int
) {
    // The top bar is always given the District type, even while cities are showing; the bottom bar
    // gets index 0 and no second argument.
    Scaffold(
        topBar = { TopBar(commonViewModel, ActivityType.District.type )},
        bottomBar = { BottomNavigationBar(0, null, activityKiller) }
    ) {
        Column (modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background))
        {
            // Like the top bar, the sub bar always receives the District type whichever list is
            // visible.
            TopSubBar(ActivityType.District.type, activityKiller, null, null, null)
            // The search bar gets the City type while cities are showing and the District type
            // otherwise, so it changes together with the list below it.
            SearchBar(if (locationListViewModel.showCities.value) ActivityType.City.type else ActivityType.District.type, commonViewModel)
            // showCities is the only switch between the two lists; DistrictsView sets it to true
            // and CityView sets it to false.
            if(locationListViewModel.showCities.value)
                CityView(locationListViewModel, activityType)
            else
                DistrictsView(locationListViewModel)
        }
    }
}

/**
 * Renders one clickable row per entry in filteredDistricts.
 */
@Composable
fun DistrictsView(locationListViewModel: LocationListViewModel) {
    val context: Context = LocalContext.current
    LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {
        // The row count comes from filteredDistricts, and the label comes from
        // getDistrictInSelectedLanguage with the same index, so the two must stay aligned or rows
        // get the wrong text.
        items(locationListViewModel.filteredDistricts.value.size) { index ->
            Text(text = locationListViewModel.getDistrictInSelectedLanguage(index),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = true, onClick = {
                        if (locationListViewModel.filteredDistricts.value[index].districtId == 0) {
                            // A district with id 0 opens the dashboard and stops here, so no
                            // district is selected and no cities are fetched for it.
                            val intentApp = Intent(context, DashboardActivity::class.java)
                            context.startActivity(intentApp)
                            return@clickable
                        }

                        locationListViewModel.onDistrictSelect(
                            locationListViewModel.filteredDistricts.value[index].districtId,
                            locationListViewModel.filteredDistricts.value[index].districtName
                        )
                        locationListViewModel.onShowCitiesChange(true)
                        locationListViewModel.getCities()
                    })
                    .padding(vertical = 10.dp),
                style = MaterialTheme.typography.subtitle1)

            // A divider follows every row, the last one included.
            Divider(modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Renders one clickable row per entry in filteredCities; activityType picks the target activity.
 */
@Composable
fun CityView(locationListViewModel: LocationListViewModel, activityType: Int) {
    val context: Context = LocalContext.current
    LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {
        // As with districts, the count and the label (getCityInSelectedLanguage) both use the same
        // index into filteredCities.
        items(locationListViewModel.filteredCities.value.size) { index ->
            Text(text = locationListViewModel.getCityInSelectedLanguage(index),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = true, onClick = {
                        locationListViewModel.onShowCitiesChange(false)
                        locationListViewModel.resetCities()

                        if (index != 0) {
                            // Reached only for index above 0; a tap on row 0 just hides the cities
                            // and resets them. Row 1 is treated as the whole district, and every
                            // later row as a single city.
                            if (activityType == ActivityType.Search.type) {
                                val intent = Intent(context, SearchActivity::class.java)

                                // The district row sends "District" as districtId and districtName
                                // joined by a colon, e.g. id 3 and name Galle give "3:Galle".
                                if (index == 1) {
                                    intent.putExtra(
                                        "District",
                                        "${locationListViewModel.filteredCities.value[index].districtId}" + ":" + "${locationListViewModel.filteredCities.value[index].districtName}"
                                    )

                                    // The same "id:name" string is saved to prefs.district, but
                                    // only for the district row; picking a city leaves whatever
                                    // value prefs.district already held.
                                    prefs.district = "${locationListViewModel.filteredCities.value[index].districtId}" + ":" + "${locationListViewModel.filteredCities.value[index].districtName}"
                                } else {
                                    // A city row sends "City" as cityId:cityName instead, and no
                                    // "District" extra is added.
                                    intent.putExtra(
                                        "City",
                                        "${locationListViewModel.filteredCities.value[index].cityId}" + ":" + "${locationListViewModel.filteredCities.value[index].cityName}"
                                    )
                                }

                                // The activity starts for both the district and the city case; the
                                // list view itself stays open.
                                context.startActivity(intent)


                            } else if (activityType == ActivityType.Category.type) {
                                // Same extras and prefs handling as the Search branch, but the
                                // target is CategoryActivity.
                                val intent = Intent(context, CategoryActivity::class.java)

                                if (index == 1) {
                                    intent.putExtra(
                                        "District",
                                        "${locationListViewModel.filteredCities.value[index].districtId}" + ":" + "${locationListViewModel.filteredCities.value[index].districtName}"
                                    )

                                    prefs.district = "${locationListViewModel.filteredCities.value[index].districtId}" + ":" + "${locationListViewModel.filteredCities.value[index].districtName}"
                                } else {
                                    intent.putExtra(
                                        "City",
                                        "${locationListViewModel.filteredCities.value[index].cityId}" + ":" + "${locationListViewModel.filteredCities.value[index].cityName}"
                                    )
                                }

                                context.startActivity(intent)


                            } else {
                                // Any activityType other than Search or Category falls through to
                                // DashboardActivity with the same extras.
                                val intent = Intent(context, DashboardActivity::class.java)

                                if (index == 1) {
                                    intent.putExtra(
                                        "District",
                                        "${locationListViewModel.filteredCities.value[index].districtId}" + ":" + "${locationListViewModel.filteredCities.value[index].districtName}"
                                    )

                                    prefs.district = "${locationListViewModel.filteredCities.value[index].districtId}" + ":" + "${locationListViewModel.filteredCities.value[index].districtName}"
                                } else {
                                    intent.putExtra(
                                        "City",
                                        "${locationListViewModel.filteredCities.value[index].cityId}" + ":" + "${locationListViewModel.filteredCities.value[index].cityName}"
                                    )
                                }

                                // Same launch as above; a tap on row 0 never reaches any of the
                                // three launches.
                                context.startActivity(intent)
                            }
                        }
                    })
                    .padding(vertical = 10.dp),
                style = MaterialTheme.typography.subtitle1)

            Divider(modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Static header with a place icon, a prompt to use the current location, and an "or select a
 * location" caption below them; it takes no parameters and handles no clicks.
 */
@Composable
fun LocationListHeader() {
    // Modifier order matters here: the horizontal and top padding come before the background and
    // stay outside the white area, while the vertical 20dp padding comes after it and sits inside
    // the white area.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 10.dp)
        .padding(top = 10.dp)
        .background(Color.White)
        .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon is drawn 50dp square and tinted with the theme's primary colour; "Location
        // Marker" is its content description.
        Icon(
            Icons.Filled.Place,
            "Location Marker",
            Modifier.size(50.dp),
            MaterialTheme.colors.primary
        )

        // The text is black with no matching background of its own, so it relies on the white
        // column behind it.
        Text(stringResource(R.string.locationlist_use_current_location),
            color = Color.Black, style = MaterialTheme.typography.subtitle1
        )

        // offset moves the box down 40dp when drawn without changing its layout slot, so it
        // overlaps whatever lies below the column.
        Box(
            modifier = Modifier
                .offset(y = 40.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White), contentAlignment = Alignment.TopStart
        ) {
            // The caption gets 40dp of side padding inside the rounded, clipped white box.
            Text(
                stringResource(id = R.string.locationlist_or_select_a_location),
                color = Color.Black, modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(horizontal = 40.dp),
                style = MaterialTheme.typography.caption
            )

        }
    }

}
