/*
 * Robolectric tests of the location list as the dashboard opens it. The first test picks "All of
 * Sri Lanka", a city and then a whole district, and checks the dashboard intents, their City and
 * District extras and the district stored in prefs. It then launches the dashboard from the city
 * intent and checks that its ads are filtered by that city. The second test checks that the
 * district list still holds each entry once after a reload.
 */
package lk.hiruads.aphrodite.activities.locationList

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.reloaded
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.activities.dashboard.DashboardViewModel
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.waitFor
import lk.hiruads.aphrodite.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationListTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Waits for the text before clicking because the list fills in only after its data loads;
     * onNodeWithText fails while there is no match.
     */
    private fun tap(text: String) {
        compose.waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun districtThenCityReturnsToTheDashboardFilteredByIt() {
        TestHost.start()
        // as the dashboard's sub bar opens it: no ActivityType, so a choice returns to the dashboard
        val (city, district) = ActivityScenario.launch<LocationListActivity>(Intent(context, LocationListActivity::class.java)).use {
            lateinit var activity: LocationListActivity
            // The activity is captured once so that its shadow can be read after each tap.
            it.onActivity { a -> activity = a }
            tap("All of Sri Lanka")
            // "All of Sri Lanka" opens the dashboard at once, and the list stays on the districts
            assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            tap("Galle")
            compose.waitForText("Hikkaduwa")
            // The cities of a district are listed together with an entry that takes the whole
            // district.
            compose.onNodeWithText("Get all from Galle").assertExists()
            tap("Hikkaduwa")
            // Taken here so that the later nextStartedActivity returns the intent for the whole
            // district.
            val city = shadowOf(activity).nextStartedActivity
            // the list starts again from the districts; this time the whole district
            tap("Galle")
            tap("Get all from Galle")
            city to shadowOf(activity).nextStartedActivity
        }
        assertEquals("12:Hikkaduwa", city.getStringExtra("City"))
        assertEquals(DashboardActivity::class.java.name, district.component!!.className)
        assertEquals("4:Galle", district.getStringExtra("District"))
        // A whole-district choice is also stored in prefs.district.
        assertEquals("4:Galle", prefs.district)

        // Clearing the stored district means the filtering checked below can only come from the
        // City extra.
        prefs.district = ""
        ActivityScenario.launch<DashboardActivity>(city).use {
            lateinit var model: DashboardViewModel
            // ViewModelProvider on the running activity returns the model the dashboard already
            // uses.
            it.onActivity { a -> model = ViewModelProvider(a)[DashboardViewModel::class.java] }
            compose.waitFor { model.currentAdResults.value.isSuccess }
            // after the boosted ads (GetAllBoostAds lead whatever the filter): only the city's ads
            assertEquals(listOf("Lenovo ThinkPad T14 Ryzen 5"), model.classifiedAds.value.drop(6).map { ad -> ad.title })
            compose.waitForText("Hikkaduwa")
        }
    }

    @Test
    fun aRecreatedListShowsEachDistrictOnce() {
        TestHost.start()
        ActivityScenario.launch<LocationListActivity>(Intent(context, LocationListActivity::class.java)).use {
            compose.waitForText("Kurunegala")
            // After reloaded, the six names must appear in this order with no repeats.
            assertEquals(listOf("All of Sri Lanka", "Colombo", "Gampaha", "Kandy", "Galle", "Kurunegala"),
                it.reloaded(compose) { a -> ViewModelProvider(a)[LocationListViewModel::class.java].filteredDistricts }.map { d -> d.districtName })
        }
    }
}
