/*
 * Two composables for the top of a screen: a two-tab store type switcher and a location bar. The
 * switcher reads the current store type from DashboardViewModel but sends taps to CommonViewModel,
 * so a tab's highlight only moves once that change reaches the dashboard's state. The location bar
 * shows the chosen place, or a fallback, and opens LocationListActivity when tapped, passing along
 * which screen opened it.
 */
package lk.hiruads.aphrodite.common.views

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.dashboard.DashboardViewModel
import lk.hiruads.aphrodite.activities.locationList.LocationListActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.StoreType

/**
 * A tap does not set the highlight itself. It only calls onStoreTypeChange, and the colours come
 * from the next recomposition that reads dashboardViewModel.storeType.
 */
@Composable
fun StoreTypeMenuBar(
    commonViewModel: CommonViewModel,
    dashboardViewModel: DashboardViewModel
) {
    // Only the tab that matches the current store type turns white. The other tab takes the theme
    // background, so exactly one tab looks selected. The store is read from the dashboard's state
    // copy of CommonViewModel's LiveData, so a switch redraws the tabs.
    val classifiedBackground = if (dashboardViewModel.storeType.value == StoreType.Classified) {
        Color.White
    } else {
        MaterialTheme.colors.background
    }
    // A store type matching neither Classified nor Deal leaves both tabs on the theme background,
    // so neither looks selected.
    val dealBackground = if (dashboardViewModel.storeType.value == StoreType.Deal) {
        Color.White
    } else {
        MaterialTheme.colors.background
    }
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both tabs use weight(1f), so they split the row width evenly. Each tab is 60dp tall, and
        // its whole area, icon and label included, is the tap target.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(60.dp)
                .background(classifiedBackground)
                .clickable {
                    // There is no check against the current type, so tapping the tab that is
                    // already selected still calls onStoreTypeChange.
                    commonViewModel.onStoreTypeChange(StoreType.Classified)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_baseline_format_list_bulleted_24),
                contentDescription = "Call Icon",
                modifier = Modifier
                    .height(20.dp)
                    .padding(end = 5.dp)
            )

            // This label is always black and the Deal label always uses the primary colour,
            // whichever tab is selected. Only the background shows the selection.
            Text(
                text = stringResource(R.string.store_type_classified),
                color = Color.Black,
                style = MaterialTheme.typography.subtitle1

            )
        }
        Row(
            modifier = Modifier
                .weight(1f)
                .height(60.dp)
                .background(dealBackground)
                .clickable {
                    commonViewModel.onStoreTypeChange(StoreType.Deal)

                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_store),
                contentDescription = "Call Icon",
                modifier = Modifier
                    .height(20.dp)
                    .padding(end = 5.dp)
            )

            Text(
                text = stringResource(R.string.store_type_deal),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.subtitle1

            )
        }
    }
}

/**
 * Label choice, traced: city "  " and district "" are both blank, so the all-island string is
 * shown. City "" and a non-blank district show the district. Any non-blank city is shown and the
 * district is ignored.
 */
@Composable
fun LocationBar(
    selectedCity: String,
    selectedDistrict : String = "",
    activity: ActivityType = ActivityType.Main
) {
    val context = LocalContext.current
    // padding comes before clickable in the chain, so the 20dp/10dp margin sits outside the tap
    // area.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(vertical = 10.dp)
            .clickable {
                // The extra is keyed by the literal "ActivityType" and carries activity.type, so
                // the receiving screen must read that same key to know its caller. It defaults to
                // ActivityType.Main.
                val intent = Intent(context, LocationListActivity::class.java)
                intent.putExtra("ActivityType", activity.type)
                context.startActivity(intent)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Icon(
                imageVector = Icons.Filled.LocationOn,
                contentDescription = "location",
                modifier = Modifier.size(30.dp),
                tint = MaterialTheme.colors.primary
            )
            // isBlank treats whitespace-only text as empty, so a city of spaces falls through to
            // the district or the fallback.
            Text(
                text = if (selectedCity.isBlank()) {
                    if (selectedDistrict.isNotBlank()){
                        selectedDistrict
                    }else
                        stringResource(R.string.all_sri_lanka_titile)
                } else {
                    selectedCity
                },
                style = MaterialTheme.typography.h6,
            )
        }

        // This half has the same weight as the label half, so the "change" text is pushed to the
        // far right and gets half the width even when the location name is long.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.change_loc_titile),
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}
