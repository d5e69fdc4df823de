/*
 * Robolectric tests that drive the dashboard's Compose bars and check, from Robolectric's record
 * of started activities, which screen each tap opens, which extra it carries and whether the
 * dashboard finishes. Each dashboard() call launches a fresh DashboardActivity with a city extra,
 * and tap() clicks a node, then takes the next recorded intent inside onActivity and compares it.
 * The first test runs signed out, so the account buttons lead to login. The second writes an
 * authorized AuthState into prefs before launching, and resets it in finally so the signed-in
 * state is cleared even when an assertion fails.
 */
package lk.hiruads.aphrodite.activities.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlin.reflect.KClass
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.activities.category.CategoryActivity
import lk.hiruads.aphrodite.activities.locationList.LocationListActivity
import lk.hiruads.aphrodite.activities.login.LoginActivity
import lk.hiruads.aphrodite.activities.myads.MyAdsActivity
import lk.hiruads.aphrodite.activities.postad.PostAdActivity
import lk.hiruads.aphrodite.activities.profile.ProfileActivity
import lk.hiruads.aphrodite.activities.search.SearchActivity
import lk.hiruads.aphrodite.activities.settings.SettingActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.waitForText
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * The rule is empty because ActivityScenario launches the activities; the rule only finds,
     * clicks and waits on nodes of whichever activity is showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    // as the location list opens the dashboard for a chosen city
    private fun dashboard() = ActivityScenario.launch<DashboardActivity>(
        Intent(context, DashboardActivity::class.java).putExtra("City", "2:Nugegoda"))

    /**
     * Takes the first of all matches, so a description or text shared by several nodes does not
     * fail the single-match check that onNode makes.
     */
    private fun node(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).onFirst()

    private fun icon(name: String) = node(hasContentDescription(name))

    /** The sub bar's filter (0) and menu (1) icons: clickable, unlabelled. */
    private fun subBarIcon(index: Int) = compose.onAllNodes(hasContentDescription("Call Icon") and hasClickAction()
            and !hasText("", substring = true))[index]

    /** Taps [button] and checks the screen it starts, the extra [key] it carries and whether it closes this one. */
    private fun <A : Activity> ActivityScenario<A>.tap(button: SemanticsNodeInteraction, opens: KClass<*>, closes: Boolean = false,
                                                        key: String = "City", extra: Any? = null) {
        // nextStartedActivity removes the intent it returns, so each tap reads only the intent its
        // own click started.
        button.performClick()
        onActivity {
            val intent = shadowOf(it).nextStartedActivity
            // A missing component gives null here, which fails the comparison rather than
            // throwing.
            assertEquals(opens.java.name, intent.component?.className)
            // With the defaults (key "City", extra null) this asserts that the started intent
            // carries no City extra at all.
            assertEquals(extra, intent.extras?.get(key))
            // isFinishing shows whether the click called finish on the dashboard; the default
            // false asserts that the dashboard stays open.
            assertEquals(closes, it.isFinishing)
        }
    }

    @Test
    fun barsOpenTheScreensTheirButtonsNameWithTheirExtras() {
        TestHost.start()
        dashboard().use {
            // The city name from the extra appearing means the bars are composed and can be
            // tapped.
            compose.waitForText("Nugegoda")
            // Search receives the dashboard's City extra unchanged.
            it.tap(icon("Search"), SearchActivity::class, extra = "2:Nugegoda")
            // nobody is signed in
            it.tap(icon("Post Ad"), LoginActivity::class)
            it.tap(icon("My Ads"), LoginActivity::class)
            it.tap(icon("Profile"), ProfileActivity::class)
            // Index 1 is the menu icon, which opens the settings screen.
            it.tap(subBarIcon(1), SettingActivity::class)
            // The filter icon starts no activity; it opens a Filter panel on this screen, so it is
            // checked by text instead of through tap.
            subBarIcon(0).performClick()
            compose.onNodeWithText("Filter").assertIsDisplayed()
        }
        // Each of these taps finishes the dashboard, so each one gets its own launch.
        dashboard().use { it.tap(node(hasText("Nugegoda")), LocationListActivity::class, closes = true) }
        dashboard().use { it.tap(node(hasText("Categories")), CategoryActivity::class, closes = true, extra = "2:Nugegoda") }
        // Home starts a new DashboardActivity and finishes the current one.
        dashboard().use { it.tap(icon("Home"), DashboardActivity::class, closes = true) }
    }

    @Test
    fun signedInAddAndHeartOpenPostAdAndMyAdsAndTheTopBarBackReturnsToTheDashboard() {
        // the first user of the replacement's data.json, signed in with an access token
        TestHost.start(user = User(userId = "7f3c2a10-0b1e-4d6a-9c51-2f8e4a1b6c01", email = "nimal.perera@example.com",
            fullName = "Nimal Perera", userName = "nimalp", contactNumber = "0771234567", sysCreatedOn = "2024-03-14T10:22:05.000"))
        // The test server's base URL serves as both the authorization and the token endpoint of
        // the configuration.
        val issuer = Uri.parse(TestHost.server.baseUrl())
        val config = AuthorizationServiceConfiguration(issuer, issuer)
        // The request exists only because TokenResponse.Builder needs one; its refresh grant and
        // token are placeholders.
        val request = TokenRequest.Builder(config, "interactive").setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("r").build()
        // Updating with a response that holds an access token and no exception makes the stored
        // state report isAuthorized.
        prefs.writeAuthState(AuthState(config).apply { update(TokenResponse.Builder(request).setAccessToken("a").build(), null) })
        try {
            // The Profile intent is captured inside the first scenario and launched once that
            // scenario has closed.
            lateinit var profile: Intent
            dashboard().use {
                compose.waitForText("Nugegoda")
                it.tap(icon("Post Ad"), PostAdActivity::class)
                it.tap(icon("My Ads"), MyAdsActivity::class)
                // The Profile tap is done by hand so that its intent is kept; tap() would consume
                // and discard it.
                icon("Profile").performClick()
                it.onActivity { a -> profile = shadowOf(a).nextStartedActivity }
            }
            // Launching from the recorded intent gives ProfileActivity the same extras the
            // dashboard sent.
            ActivityScenario.launch<ProfileActivity>(profile).use {
                // The top bar's back button is the clickable "Call Icon" node; it finishes the
                // profile screen and starts the dashboard with an ActivityType extra.
                it.tap(node(hasContentDescription("Call Icon") and hasClickAction()), DashboardActivity::class, closes = true,
                    key = "ActivityType", extra = ActivityType.Category.type)
            }
        } finally {
            // An empty AuthState is not authorized, which returns prefs to the signed-out state.
            prefs.writeAuthState(AuthState())
        }
    }
}
