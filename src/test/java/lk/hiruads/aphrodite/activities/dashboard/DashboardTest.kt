package lk.hiruads.aphrodite.activities.dashboard

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.system.App
import lk.hiruads.aphrodite.system.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun launch(): ActivityScenario<DashboardActivity> =
        ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun launcherStartsAppAndShowsDashboardWithAds() {
        TestHost.start()
        launch().use {
            assertTrue(context is App)
            assertEquals("Classified", prefs.store)
            waitForText("Toyota Axio 2016 G Grade")
            // top bar with the store tabs, sub bar, list and bottom bar
            for (text in listOf("Classifieds", "Deals", "Location", "Categories", "Rs.6,850,000"))
                compose.onNodeWithText(text).assertExists()
            compose.onNodeWithContentDescription("Home").assertExists()
        }
    }

    @Test
    fun firstLaunchAsksConsentAndAcceptStoresIt() {
        TestHost.start(firstLaunch = true)
        launch().use {
            ShadowLooper.idleMainLooper()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(prefs.consented)
            waitForText("Toyota Axio 2016 G Grade")
        }
    }
}
