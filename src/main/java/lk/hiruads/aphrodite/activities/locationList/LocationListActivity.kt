/*
 * Builds the city list screen. It reads which screen a choice returns to and asks the list view
 * model to load districts. It then gives both view models, a closer that finishes the activity,
 * and that target to LocationListView inside the app theme.
 */
package lk.hiruads.aphrodite.activities.locationList

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class LocationListActivity : Hilt_LocationListActivity() {
    private val commonViewModel: CommonViewModel by viewModels()
    private val locationListViewModel: LocationListViewModel by viewModels()

    @ExperimentalMaterialApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "ActivityType" extra names the screen a city choice returns to. Only LocationBar
        // puts it; without it the choice goes to the dashboard, as for ActivityType.Main.
        val activityType = intent.getIntExtra("ActivityType", ActivityType.Main.type)
        // The view gets finish() as a plain lambda, so it can close the screen without a reference
        // to the activity.
        val activityKiller: () -> Unit = {
            finish()
        }

        // This runs on every onCreate, including after a rotation, even though the view model kept
        // by viewModels() survives it.
        locationListViewModel.getDistricts()
        setContent {
            SaruwataTheme {
                Surface(color = MaterialTheme.colors.background) {
                    LocationListView(commonViewModel, locationListViewModel, activityKiller, activityType)
                }
            }
        }
    }
}
