/*
 * Tests the profile screen signed in and signed out. Signed in, it shows the user's name, avatar
 * and version, opens each help row as an ACTION_VIEW intent and clears the stored user on sign
 * out. Signed out, Sign in starts an activity for result. The test answers it with authorize from
 * the login tests: first a cancel, then a success that is delivered to a newly launched screen.
 */
package lk.hiruads.aphrodite.activities.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.activities.login.authorize
import lk.hiruads.aphrodite.activities.login.installBrowser
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun profileShowsUserOpensHelpPagesAndSignsOut() {
        // the first user of the replacement's data.json
        TestHost.start(user = User(userId = "7f3c2a10-0b1e-4d6a-9c51-2f8e4a1b6c01", email = "nimal.perera@example.com",
            fullName = "Nimal Perera", userName = "nimalp", contactNumber = "0771234567", sysCreatedOn = "2024-03-14T10:22:05.000",
            profileImgUrl = TestHost.server.baseUrl() + "files/avatar-nimal.png"))
        ActivityScenario.launch<ProfileActivity>(Intent(context, ProfileActivity::class.java)).use { scenario ->
            lateinit var activity: ProfileActivity
            scenario.onActivity { activity = it }
            compose.onNodeWithText("Nimal Perera").assertIsDisplayed()
            // profileImgUrl points at the test server, which gives the avatar node a file to load.
            compose.onNodeWithContentDescription("avatar").assertIsDisplayed()
            compose.onNodeWithText("Version 2.0.20").assertIsDisplayed()
            for ((row, page) in listOf("FAQ" to "https://classifieds.example/home/faq",
                    "Privacy Policy" to "https://classifieds.example/home/privacy")) {
                compose.onNodeWithText(row).performClick()
                // Each tap starts one intent; popping it here leaves the next row's intent next in
                // line.
                val browser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, browser.action)
                assertEquals(page, browser.dataString)
            }
            compose.onNodeWithText("Sign out").performClick()
            // Sign out clears prefs.user and finishes the screen in the same click.
            assertNull(prefs.user)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun signInReportsCancelAndANewScreenTakesTheResult() {
        TestHost.start()
        // Sign in is then expected to start an activity for result, which is waited for below.
        installBrowser(context)
        ActivityScenario.launch<ProfileActivity>(Intent(context, ProfileActivity::class.java)).use { scenario ->
            lateinit var activity: ProfileActivity
            scenario.onActivity { activity = it }
            compose.onNodeWithText("Sign in").performClick()
            // The start is asynchronous, so it is polled with peek, which does not consume it.
            compose.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            var started = shadowOf(activity).nextStartedActivityForResult
            // With cancel = true, authorize builds a cancelled result, which the screen reports as
            // a toast.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, authorize(started.intent, cancel = true))
            compose.waitFor { ShadowToast.getTextOfLatestToast() == "User cancelled flow" }

            compose.onNodeWithText("Sign in").performClick()
            compose.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            started = shadowOf(activity).nextStartedActivityForResult
            // The success result is built from the intent the first screen started.
            val result = authorize(started.intent)
            // the system had ended the app while the browser was open: a new screen gets the result
            ActivityScenario.launch<ProfileActivity>(Intent(context, ProfileActivity::class.java)).use { again ->
                again.onActivity { activity = it }
                // The new screen gets the result for the old screen's intent, yet still stores the
                // user and opens the dashboard.
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
                compose.waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
                assertEquals("nimal.perera@example.com", prefs.user!!.email)
            }
        }
    }
}
