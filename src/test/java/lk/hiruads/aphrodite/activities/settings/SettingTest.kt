/*
 * Checks that settings changes carry into other screens. open launches an activity, runs a block
 * with it and returns the next intent it started, so each step feeds the next: settings yields the
 * dashboard intent, and the dashboard yields the categories intent. Data saving and Sinhala are
 * checked in prefs, then on the dashboard and its categories, and Logout clears the stored user.
 */
package lk.hiruads.aphrodite.activities.settings

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.waitFor
import lk.hiruads.aphrodite.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Launches intent, runs [block] with the activity and returns the activity's next started intent. */
    private fun <A : android.app.Activity> open(intent: Intent, block: (A) -> Unit = {}): Intent? {
        ActivityScenario.launch<A>(intent).use { scenario ->
            lateinit var activity: A
            scenario.onActivity { activity = it }
            block(activity)
            // Read inside use, before closing the scenario destroys the activity.
            return shadowOf(activity).nextStartedActivity
        }
    }

    @Test
    fun dataSavingAndSinhalaReachTheScreensAndLogoutSignsOut() {
        TestHost.start(user = User(userId = "7f3c2a10-0b1e-4d6a-9c51-2f8e4a1b6c01", email = "nimal.perera@example.com",
            fullName = "Nimal Perera", userName = "nimalp"))
        val settings = Intent(context, SettingActivity::class.java)
        val dashboard = open<SettingActivity>(settings) { activity ->
            compose.onNode(isToggleable()).performClick()
            // The single toggleable node is the data saving switch, and the tap sets
            // prefs.dataSaveEnabled at once.
            assertTrue(prefs.dataSaveEnabled)
            compose.onNodeWithText("Sinhala").performClick()
            // Choosing a language finishes settings and starts the dashboard, which open returns.
            compose.waitFor { activity.isFinishing }
            // Sinhala is stored as language 1.
            assertEquals(1, prefs.defaultLanguage)
        }!!
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        // the dashboard's cards come without images; the category names come in Sinhala
        val categories = open<DashboardActivity>(dashboard) {
            compose.waitForText("Toyota Axio 2016 G Grade")
            assertEquals(0, compose.onAllNodesWithContentDescription("bed_room").fetchSemanticsNodes().size)
            compose.onNodeWithText("Categories").performClick()
        }!!
        // The plain Activity type accepts whatever class the Categories tap started.
        open<android.app.Activity>(categories) { compose.waitForText("වාහන") }

        open<SettingActivity>(settings) { activity ->
            compose.onNodeWithText("Logout").performClick()
            // Logout clears the stored user and closes settings.
            assertNull(prefs.user)
            assertTrue(activity.isFinishing)
        }
    }
}
