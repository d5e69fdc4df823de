/*
 * Robolectric tests of LoginActivity's sign-in paths: OpenID through AppAuth against the test
 * server, Google sign-in result intents, a Facebook profile and the forgot-password sheet. login()
 * starts the test host, launches the activity and hands it to the test body, and assertSignedIn
 * waits for the dashboard start before checking prefs.user and the welcome toast. The top-level
 * helpers let AppAuth run without a real browser: installBrowser registers a fake browser package
 * that AppAuth can choose, and authorize drives AuthorizationManagementActivity, follows the
 * server's redirect by hand and returns AppAuth's result intent.
 */
package lk.hiruads.aphrodite.activities.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.net.HttpURLConnection
import java.net.URL
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.waitFor
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Starts the test host before each launch; the scenario is closed after the test body returns.
     */
    private fun login(test: (LoginActivity) -> Unit) {
        TestHost.start()
        ActivityScenario.launch<LoginActivity>(Intent(context, LoginActivity::class.java)).use { scenario ->
            lateinit var activity: LoginActivity
            // onActivity runs synchronously, so activity is set before test(activity) is called.
            scenario.onActivity { activity = it }
            test(activity)
        }
    }

    /** The user is stored, welcomed by email and the dashboard opens. */
    private fun assertSignedIn(activity: LoginActivity, email: String, fullName: String) {
        // Peeking leaves the intent queued; the wait is needed because sign-in finishes
        // asynchronously after the result arrives.
        compose.waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
        val user = prefs.user!!
        assertEquals(email, user.email)
        assertEquals(fullName, user.fullName)
        // The id and bearer token only need to be non-empty; their values come from the sign-in
        // itself.
        assertTrue(user.userId.isNotEmpty() && !user.bearerToken.isNullOrEmpty())
        assertEquals("Welcome $email!!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginSignsInThroughOpenIdIssuerAndReportsCancelAndSpentCode() {
        // The browser must be installed before Login is clicked, because AppAuth looks for one
        // when authorization starts.
        installBrowser(context)
        login { activity ->
            compose.onNodeWithText("Login").performClick()
            // The authorization request is started asynchronously, so the test waits for it.
            compose.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            var started = shadowOf(activity).nextStartedActivityForResult
            // The activity starts AppAuth with request code 100, and the result is later delivered
            // against that code.
            assertEquals(100, started.requestCode)
            val result = authorize(started.intent)
            // receiveResult delivers AppAuth's intent to the activity as an activity result.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
            assertSignedIn(activity, "nimal.perera@example.com", "Nimal Perera")

            // the same code again: the issuer refuses it and the saved tokens stay
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
            compose.waitFor { ShadowToast.getTextOfLatestToast() == "Sign in failed." }
            // The failed second exchange leaves the tokens stored by the first one authorized.
            assertTrue(prefs.readAuthState().isAuthorized)

            // Drops the dashboard start and any others, so the next peek sees only the new
            // authorization request.
            shadowOf(activity).clearNextStartedActivities()
            compose.onNodeWithText("Login").performClick()
            compose.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, authorize(started.intent, cancel = true))
            compose.waitFor { ShadowToast.getTextOfLatestToast() == "User cancelled flow" }
        }
    }

    @Test
    fun googleSignInStoresExternalUserAndCancelIsRefused() = login { activity ->
        compose.onNodeWithText("Continue with Google").performClick()
        // Unlike the OpenID flow, the Google start is read straight after the click with no wait.
        var started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, started.intent.action)
        // A cancelled result with no data must give the error toast and leave no stored user.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // Runs the main-looper tasks queued by the result before the toast is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Error! google return empty value", ShadowToast.getTextOfLatestToast())
        assertNull(prefs.user)

        compose.onNodeWithText("Continue with Google").performClick()
        started = shadowOf(activity).nextStartedActivityForResult
        // The stored full name is expected to be the given and family names joined by a space.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra(GoogleSignIn.EXTRA_ID, "g-20481").putExtra(GoogleSignIn.EXTRA_EMAIL, "amali.j@example.com")
            .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, "Amali").putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "Jayasinghe"))
        assertSignedIn(activity, "amali.j@example.com", "Amali Jayasinghe")
    }

    @Test
    fun facebookProfileSignsIn() = login { activity ->
        compose.onNodeWithText("Continue with Facebook").performClick()
        // The Facebook start is asynchronous, so the test waits for it.
        compose.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val facebook = shadowOf(activity).nextStartedActivity
        assertEquals(LoginManager.ACTION_LOGIN, facebook.action)
        // Only the email permission is requested.
        assertEquals(listOf("email"), facebook.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS))
        // the Facebook screen reports the signed-in profile
        Profile.setCurrentProfile(Profile("100044", "Sunil", lastName = "Fernando"))
        assertSignedIn(activity, "100044@facebook.com", "Sunil Fernando")
    }

    @Test
    fun resetSheetSendsKnownEmailAndRefusesUnknown() = login {
        // onNode needs exactly one match, and the email field is the only node that accepts text
        // input.
        val email = compose.onNode(hasSetTextAction())
        val submit = compose.onNodeWithText("Submit")
        compose.onNodeWithText("Forgot password?").performClick()
        compose.waitFor { submit.isDisplayed() }
        email.performTextInput("kavindi.silva@example.com")
        submit.performClick()
        // The sheet closes after Submit, and the test waits for that before reading the toast.
        compose.waitFor { !submit.isDisplayed() }
        assertEquals("A password reset link has been sent to your email.", ShadowToast.getTextOfLatestToast())

        // Clearing the toasts makes the null check below show that the unknown address produced no
        // toast at all.
        ShadowToast.reset()
        compose.onNodeWithText("Forgot password?").performClick()
        compose.waitFor { submit.isDisplayed() }
        // The field may still hold the first address, so clearing it leaves only the unknown one.
        email.performTextClearance()
        email.performTextInput("nobody@example.com")
        submit.performClick()
        compose.waitFor { !submit.isDisplayed() }
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}

/** Adds a browser for AppAuth's BrowserSelector. */
fun installBrowser(context: Context) {
    // The filter takes VIEW with BROWSABLE for http and https, which is what AppAuth checks when
    // it judges whether an app is a full browser.
    val browser = ResolveInfo().apply {
        filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") }
        activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser"; applicationInfo = ApplicationInfo() }
    }
    // Registers the fake browser as the result of a browsable VIEW query on an http URL.
    shadowOf(context.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser)
    // The installed package carries a signature because AppAuth reads the chosen browser's
    // signatures when it describes it.
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = "org.example.browser"; signatures = arrayOf(Signature("00")); applicationInfo = ApplicationInfo().apply { packageName = "org.example.browser" }
    })
}

/**
 * Runs AppAuth's activity for [request]: it opens the browser at the authorization endpoint, which redirects to
 * saruwata://; with [cancel] the user comes back from the browser without signing in. Returns AppAuth's result.
 */
fun authorize(request: Intent, cancel: Boolean = false): Intent {
    // setup() runs the activity through resume, where AppAuth starts the browser at the
    // authorization URL.
    val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
    val page = shadowOf(management.get()).nextStartedActivity.data.toString()
    // Resuming with no response intent makes AppAuth treat the flow as cancelled by the user.
    if (cancel) management.pause().resume() else {
        val connection = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header can be read directly from the first
        // response.
        connection.instanceFollowRedirects = false
        val redirect = Uri.parse(connection.getHeaderField("Location"))
        assertEquals("saruwata", redirect.scheme)
        // The receiver activity forwards the redirect by starting the management activity, and
        // that started intent is delivered to it as a new intent.
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).create()
        management.pause().newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
    }
    // Fails early if AppAuth did not finish with the expected result code.
    assertEquals(if (cancel) Activity.RESULT_CANCELED else Activity.RESULT_OK, shadowOf(management.get()).resultCode)
    // the browser and AppAuth's own starts are done with
    shadowOf(management.get()).clearNextStartedActivities()
    // This result intent is the one handed to LoginActivity through receiveResult.
    return shadowOf(management.get()).resultIntent
}
