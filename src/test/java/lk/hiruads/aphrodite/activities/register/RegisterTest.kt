/*
 * Tests registration reached from the login screen's link. The form is filled in the order of its
 * text fields. A taken email is refused with a toast and leaves the form open, while a new email
 * finishes the screen with a success toast. The second test stops the server before launching, so
 * the request fails and the screen asks the user to try again.
 */
package lk.hiruads.aphrodite.activities.register

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.activities.login.LoginActivity
import lk.hiruads.aphrodite.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun registerRowOpensFormThatRegistersAndRefusesTakenEmail() {
        TestHost.start()
        lateinit var intent: Intent
        // Login is launched only to read the intent its Register link starts; that scenario closes
        // before the intent is launched.
        ActivityScenario.launch<LoginActivity>(Intent(context, LoginActivity::class.java)).use { login ->
            compose.onNodeWithText("Don't have an account? Register").performClick()
            login.onActivity { intent = shadowOf(it).nextStartedActivity }
        }
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<RegisterActivity>(intent).use { scenario ->
            lateinit var activity: RegisterActivity
            scenario.onActivity { activity = it }
            val fields = compose.onAllNodes(hasSetTextAction())
            val values = listOf("Sunil Fernando", "nimal.perera@example.com", "Sunil@123", "Sunil@123")
            // Fields are filled by index: name, email, password and its confirmation.
            values.forEachIndexed { i, value -> fields[i].performTextInput(value) }
            // hasClickAction picks the button out of any other node whose text is Register.
            val register = compose.onNode(hasText("Register") and hasClickAction())
            register.performClick()
            // The server's answer arrives asynchronously, so the test waits for any toast before
            // reading it.
            compose.waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("An account with this email already exists.", ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)

            // Cleared first, because performTextInput appends to the existing text.
            fields[1].performTextClearance()
            fields[1].performTextInput("sunil.fernando@example.com")
            register.performClick()
            compose.waitFor { activity.isFinishing }
            assertEquals("You have registered successfully!! Please Login with your credentials.", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun registerWhileServerIsDownAsksToTryAgain() {
        TestHost.start()
        // Stops the server passed to the block before the screen launches, so the register request
        // cannot succeed.
        TestHost.withOwnServer { server ->
            server.stop()
            ActivityScenario.launch<RegisterActivity>(Intent(context, RegisterActivity::class.java)).use {
                val fields = compose.onAllNodes(hasSetTextAction())
                listOf("Sunil Fernando", "sunil.fernando@example.com", "Sunil@123", "Sunil@123").forEachIndexed { i, value -> fields[i].performTextInput(value) }
                compose.onNode(hasText("Register") and hasClickAction()).performClick()
                compose.waitFor { ShadowToast.getTextOfLatestToast() != null }
                assertEquals("We cannot register you in. Please try again later!!", ShadowToast.getTextOfLatestToast())
            }
        }
    }
}
