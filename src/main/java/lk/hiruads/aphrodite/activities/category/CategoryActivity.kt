/*
 * Opens the category screen by reading optional City and District strings from the launching
 * intent into the category view model, starting the category load and rendering CategoryView
 * inside the app theme. The view gets a lambda that finishes this activity, so the composed screen
 * can close it.
 */
package lk.hiruads.aphrodite.activities.category

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class CategoryActivity : Hilt_CategoryActivity() {
    /**
     * Both view models come from the viewModels delegate, so they are scoped to this activity,
     * outlive configuration changes and reach the composed view only as parameters.
     */
    private val commonViewModel: CommonViewModel by viewModels()
    private val categoryViewModel: CategoryViewModel by viewModels()

    @ExperimentalFoundationApi
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val city = intent.getStringExtra("City")
        val district = intent.getStringExtra("District")

        if (city != null) {
            // An empty City or District extra is treated like a missing one, so the view model
            // keeps its current city or district.
            if (city.isNotEmpty()) categoryViewModel.onCitySelected(city)
        }
        if (district != null) {
            if (district.isNotEmpty()) categoryViewModel.onDistrictSelected(district)
        }

        // Replaces the default window animation with the enter-from-right and exit-to-left pair.
        this.overridePendingTransition(
            R.anim.enter_from_right,
            R.anim.exit_from_left
        )
        val activityKiller: () -> Unit = {
            finish()
        }

        // This runs on every onCreate, so a recreated activity requests categories again even
        // though the view model survives.
        categoryViewModel.getCategories()
        setContent {
            SaruwataTheme {
                Surface(color = MaterialTheme.colors.background) {
                    CategoryView(commonViewModel, categoryViewModel, activityKiller)
                }
            }
        }
    }
}
