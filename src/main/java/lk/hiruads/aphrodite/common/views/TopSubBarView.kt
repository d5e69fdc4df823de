/*
 * Draws a 50dp white top bar whose contents depend on the Int `type` passed in. For the Main type
 * it shows a weighted area with a categories button, plus a location button when the dashboard's
 * store type is Classified, followed by a filter box and a settings box. The location and
 * categories buttons start another activity and then call `activityKiller`. The filter box opens
 * the caller's `ModalBottomSheetState`. For the District type it shows only a place icon and a
 * pick-location label. Any other type leaves the row empty.
 */
package lk.hiruads.aphrodite.common.views

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.category.CategoryActivity
import lk.hiruads.aphrodite.activities.dashboard.DashboardViewModel
import lk.hiruads.aphrodite.activities.locationList.LocationListActivity
import lk.hiruads.aphrodite.activities.settings.SettingActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.ui.theme.WhiteVar

/**
 * The screen is picked by comparing `type` with the Int values of `ActivityType`, and it defaults
 * to Main. `activityKiller` defaults to a no-op, so callers that pass nothing stay on their screen
 * after navigating. In the Main layout, `dashboardViewModel` must be non-null, and `bottomState`
 * must be non-null by the time the filter box is tapped.
 */
@ExperimentalMaterialApi
@Composable
fun TopSubBar(
    type: Int = ActivityType.Main.type,
    activityKiller: () -> Unit = {},
    dashboardViewModel: DashboardViewModel? = null,
    commonViewModel: CommonViewModel? = null,
    bottomState: ModalBottomSheetState? = null
) {
    // `LocalContext.current` can only be read during composition, so the context is captured here
    // and then used inside the click lambdas to build intents.
    val context: Context = LocalContext.current
    // The row has a fixed 50dp height. In the Main layout, the weighted inner row takes whatever
    // width is left after the two fixed 40dp boxes at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(WhiteVar),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Only Main and District produce content. Any other `type` value renders a blank white
        // bar.
        if (type == ActivityType.Main.type) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For the Main type, dashboardViewModel must be non-null or this throws. The
                // location button and its divider appear only for Classified stores (read from the
                // dashboard's state, so a switch redraws them); otherwise the categories button
                // fills the whole weighted area.
                if (dashboardViewModel!!.storeType.value == StoreType.Classified) {
                    // The location button opens `LocationListActivity` and then invokes
                    // `activityKiller`, in that order, so the new activity is already requested
                    // when the caller's callback runs.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clickable {
                                val intent = Intent(context, LocationListActivity::class.java)
                                context.startActivity(intent)
                                activityKiller()
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_location),
                            contentDescription = "Call Icon",
                            modifier = Modifier.height(20.dp)
                        )

                        // The label prefers the city, falls back to the district, and uses the
                        // default string last. For example, a blank city with a non-blank district
                        // shows the district name, and both blank shows the string resource. A
                        // city made only of whitespace counts as blank.
                        val title =
                            if (dashboardViewModel!!.selectedCity.value.isBlank()) if (dashboardViewModel.selectedDistrict.value.isBlank()) stringResource(
                                R.string.sub_menu_bar_location
                            ) else dashboardViewModel.selectedDistrict.value else dashboardViewModel.selectedCity.value
                        Text(
                            text = title,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle1
                        )
                    }
                    // This is a vertical separator between the two buttons. It is 1dp wide, fills
                    // the 50dp height minus 5dp at the top and bottom, and is drawn at half
                    // opacity.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(vertical = 5.dp)
                            .width(1.dp)
                            .alpha(0.5f),
                        color = MaterialTheme.colors.secondaryVariant
                    )
                }
                // The categories button also has weight 1f. It splits the area evenly with the
                // location button when that button is present, and takes all of it otherwise.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp)
                        .clickable {
                            // Exactly one extra is added to the `CategoryActivity` intent. An
                            // empty district sends `selectedCityData` under "City", and any other
                            // district sends `selectedDistrictData` under "District". The
                            // receiving activity therefore has to check which key is present.
                            if (dashboardViewModel!!.selectedDistrict.value.isEmpty()) {
                                val intent = Intent(context, CategoryActivity::class.java)
                                intent.putExtra(
                                    "City",
                                    dashboardViewModel.selectedCityData.value
                                )
                                context.startActivity(intent)
                            } else {
                                val intent = Intent(context, CategoryActivity::class.java)
                                intent.putExtra(
                                    "District",
                                    dashboardViewModel.selectedDistrictData.value
                                )
                                context.startActivity(intent)
                            }
                            // This runs after either branch has started `CategoryActivity`,
                            // matching the order used by the location button.
                            activityKiller()
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_catagories),
                        contentDescription = "Call Icon",
                        modifier = Modifier.height(20.dp)
                    )
                    val title =
                        stringResource(R.string.sub_menu_bar_catagories)
                    Text(
                        text = title,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }

            // show() suspends, so it needs a coroutine. This scope is tied to the composition
            // and is cancelled when TopSubBar leaves it, stopping any running animation.
            val coroutineScope = rememberCoroutineScope()
            // The filter box has a fixed size of 40dp by 50dp and sits after the weighted area, so
            // it stays pinned to the right whatever the buttons contain.
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .width(40.dp)
                    .background(WhiteVar)
                    .clickable {
                        // Expands the filter bottom sheet
                        coroutineScope.launch {
                            // If `bottomState` is null, the `!!` throws inside the launched
                            // coroutine on tap rather than during composition.
                            bottomState!!.show()
                        }
                    }) {
                Image(
                    painter = painterResource(id = R.drawable.ic_filter),
                    contentDescription = "Call Icon",
                    modifier = Modifier
                        .align(
                            Alignment.Center
                        )
                        .height(20.dp)
                )
            }
            // The settings box starts `SettingActivity` without calling `activityKiller`, so
            // unlike the two buttons, the current screen's callback is not invoked.
            Box(
                modifier = Modifier
                    .height(50.dp)
                    .width(40.dp)
                    .background(WhiteVar)
                    .clickable {
                        val intent = Intent(context, SettingActivity::class.java)
                        context.startActivity(intent)
                    }) {
                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_menu_24),
                    contentDescription = "Call Icon",
                    modifier = Modifier
                        .align(
                            Alignment.Center
                        )
                        .height(20.dp)
                )
            }
        } else if (type == ActivityType.District.type) {
            // In the District layout, the icon and label sit at the start of the row, with the
            // text padded 5dp from the icon. There are no clickable elements, so this bar performs
            // no navigation.
            Icon(
                imageVector = Icons.Filled.Place,
                contentDescription = "Location Marker",
                tint = MaterialTheme.colors.onSurface
            )
            val title =
                stringResource(R.string.location_activity_pick_location)
            Text(
                text = title,
                modifier = Modifier.padding(start = 5.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}
