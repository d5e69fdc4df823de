/*
 * Sets up the dashboard screen. It starts the ad SDK and asks for data-storage consent unless
 * prefs already record it. It copies the launch intent's district, city, category and search text
 * into DashboardViewModel and starts the banner, featured, boosted and hot-product loads. It then
 * passes both view models and two event callbacks to the Dashboard composable. CommonViewModel
 * holds the chosen store type, and an observer keeps DashboardViewModel's copy in step with it.
 */
package lk.hiruads.aphrodite.activities.dashboard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import com.example.awesomedialog.AwesomeDialog
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.login.Field
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.activities.postad.DropDown
import lk.hiruads.aphrodite.activities.postad.DropDownValue
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.system.Result
import lk.hiruads.aphrodite.system.common
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity() {
    private val commonViewModel by viewModels<CommonViewModel>()
    private val dashboardViewModel by viewModels<DashboardViewModel>()

    @ExperimentalMaterialApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Saruwata_NoActionBar)

        // The completion listener is empty, so the SDK's initialization status is never checked.
        MobileAds.initialize(this) { }

        dashboardViewModel.getBanners()

        // The flag is seeded from prefs first, so the dialog below appears only while consent has
        // never been accepted.
        dashboardViewModel.isConsented.value = prefs.consented
        if (!dashboardViewModel.isConsented.value) {
            AwesomeDialog.build(this)
                .title("You are consenting to", color = R.color.black)
                .body("collect & store  your Primary Account information with Saruwata servers inorder to enable authentication feature in Saruwata.lk app",
                    color = R.color.black)
                .icon(R.drawable.logo_primary)
                .onPositive("Accept", R.color.blue_prime) {
                    // Writing to prefs as well means later launches skip the dialog.
                    dashboardViewModel.isConsented.value = true
                    prefs.consented = true
                }
                .onNegative("Reject",R.color.red){
                    // Rejecting closes the screen. With setCancelable(false), the dialog can only
                    // be left through one of the two buttons.
                    finish()
                }
                .setCancelable(false)
        }

        // A default of -1 stands for "no extra" and is tested for further down before any
        // transition is chosen.
        val activityType = intent.getIntExtra("ActivityType", -1)
        val city = intent.getStringExtra("City")
        val district = intent.getStringExtra("District")
        if (district != null) {
            dashboardViewModel.onDistrictSelected(district)
        }
        // When the extra is absent, -1 is stored as the selected category.
        dashboardViewModel.selectedCategoryId.value = (intent.getIntExtra("categoryId", -1))
        // Only non-blank search text replaces searchTitle, so a missing or blank extra leaves its
        // current value.
        if (!intent.getStringExtra("search").isNullOrBlank()) {
            dashboardViewModel.searchTitle.value = (intent.getStringExtra("search").toString())
        }

        // Shared with changeLanguage and Dashboard so that either can close this activity.
        val activityKiller: () -> Unit = { finish() }

        common.changeLanguage(prefs.defaultLanguage, true, resources, this, activityKiller)

        // Only the SortBy and TypeOfPoster dropdowns update the view model; other fields and
        // failures are ignored.
        val dropDownEventTrigger = object : Result<DropDownValue, String> {
            override fun onSuccess(data: DropDownValue) {
                when (data.field) {
                    DropDown.SortBy -> dashboardViewModel.onChangeSortBy(data.value)
                    DropDown.TypeOfPoster -> {
                        println("clicked" + data.value)
                        dashboardViewModel.onChangePosterType(data.value)
                    }
                    else -> {}
                }
            }

            override fun onFailure(error: String) {}
        }

        // Only MaxPrice and MinPrice edits reach the view model; other fields and failures do
        // nothing.
        val textFieldEventTrigger = object : Result<FieldValue, String> {
            override fun onSuccess(data: FieldValue) {
                when (data.field) {
                    Field.MaxPrice -> {
                        dashboardViewModel.onMaxPriceChange(data.value)
                    }
                    Field.MinPrice -> {
                        dashboardViewModel.onMinPriceChange(data.value)
                    }
                    else -> {}
                }
            }

            override fun onFailure(error: String) {}
        }

        dashboardViewModel.getFeaturedAds()

        // prefs.store must be non-null and match a StoreType name exactly. Otherwise `!!` or
        // valueOf throws and onCreate fails.
        commonViewModel.onStoreTypeChange(StoreType.valueOf(prefs.store!!))

        // A District launch slides in from the right, and a Search launch slides in from the left.
        // Any other type keeps the default animation.
        if (activityType != -1) {
            if (activityType == ActivityType.District.type) {
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_left);
            } else if (activityType == ActivityType.Search.type) {
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_left);
            }
        }

        dashboardViewModel.getBoostedAd()

        // A city extra takes precedence and drives selection. Without one, products are loaded
        // here only when the store is Deal.
        if (city != null) {
            dashboardViewModel.selectedCityData.value = city
            dashboardViewModel.onCitySelected(city)
        } else {
            if (commonViewModel.storeType.value == StoreType.Deal)
                dashboardViewModel.getProducts()
        }

        dashboardViewModel.getHotProducts()

        // The store-type tabs switch the store in place: the list follows it, and the first switch
        // to Deal loads the products.
        dashboardViewModel.storeType.value = commonViewModel.storeType.value!!
        commonViewModel.storeType.observe(this) {
            // The observer also fires with the value copied just above. This check skips that
            // first emission, so products are not requested twice. firstProductsPageLoaded stops
            // repeat loads on later switches to Deal.
            if (it != dashboardViewModel.storeType.value) {
                dashboardViewModel.storeType.value = it
                if (it == StoreType.Deal && !dashboardViewModel.firstProductsPageLoaded.value)
                    dashboardViewModel.getProducts()
            }
        }

        setContent {
            SaruwataTheme {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {
                    // Both view models, the activity closer and both callbacks go in, so all UI
                    // events flow back through the objects built above.
                    Dashboard(commonViewModel, dashboardViewModel, activityKiller, dropDownEventTrigger, textFieldEventTrigger)
                }
            }
        }
    }

}
