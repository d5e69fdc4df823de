/*
 * A Robolectric test of the My Ads screen for a signed-in user, covering the user header, survival
 * of a recreate, paging through the ads and opening one. scrollTo retries scrolling the lazy list
 * until the matching item exists, so each check waits for its page to load. After the recreate,
 * the view model's isLoading flag is awaited before paging continues. Clicking an ad should start
 * ProductActivity with that ad's id.
 */
package lk.hiruads.aphrodite.activities.myads

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.activities.product.ProductActivity
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAdsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Scrolls the list to [matcher], waiting for the data that holds it. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        // performScrollToNode throws while no item matches, and runCatching turns that into false
        // so waitUntil tries again until its 15 second limit.
        runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(matcher) }.isSuccess
    }

    @Test
    fun myAdsShowTheUserAndPageThroughTheirAdsToOpenOne() {
        // the first user of the replacement's data.json: 14 ads, two pages of 10
        TestHost.start(user = User(userId = "7f3c2a10-0b1e-4d6a-9c51-2f8e4a1b6c01", email = "nimal.perera@example.com",
            fullName = "Nimal Perera", userName = "nimalp", contactNumber = "0771234567", sysCreatedOn = "2024-03-14T10:22:05.000"))
        ActivityScenario.launch<MyAdsActivity>(Intent(context, MyAdsActivity::class.java)).use { scenario ->
            scrollTo(hasText("Toyota Axio 2016 G Grade"))
            compose.onNodeWithText("Nimal Perera").assertExists()
            // The join time is shown formatted from sysCreatedOn as day, short month and 12-hour
            // time, without year or seconds.
            compose.onNodeWithText("Since 14 Mar 10:22 AM").assertExists()
            compose.onNodeWithText("Suzuki Alto 2014 for quick sale").assertExists()
            // a rotation keeps the first page shown
            scenario.recreate()
            lateinit var viewModel: MyAdsViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[MyAdsViewModel::class.java] }
            // Waits for the recreated screen to finish loading before scrolling, so the checks run
            // against reloaded data.
            compose.waitFor { !viewModel.isLoading.value }
            scrollTo(hasText("Toyota Axio 2016 G Grade"))
            scrollTo(hasText("Two storey house in Maharagama"))
            // The Next Page button sits below the ads, so the list is scrolled to it before the
            // click.
            scrollTo(hasContentDescription("Next Page"))
            compose.onNodeWithContentDescription("Next Page").performClick()
            scrollTo(hasText("Honda Fit GP5 2014 Hybrid"))
            scrollTo(hasText("Teak dining table with 6 chairs"))
            compose.onNodeWithText("Teak dining table with 6 chairs").performClick()
            lateinit var next: Intent
            scenario.onActivity { next = shadowOf(it).nextStartedActivity }
            assertEquals(ProductActivity::class.java.name, next.component!!.className)
            // The -1 default makes a missing extra fail the comparison with 19.
            assertEquals(19, next.getIntExtra("ClassifiedAdId", -1))
        }
    }
}
