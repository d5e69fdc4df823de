/*
 * Tests the search screen's two ways into the dashboard, a category card and typed words, and what
 * the dashboard then lists. next pops the intent the search screen started. listed launches the
 * dashboard with that intent, waits for the view model's results and returns the titles after the
 * first six. A second test recreates the screen and checks that the categories are not doubled.
 */
package lk.hiruads.aphrodite.activities.search

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.requestFocus
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.reloaded
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.activities.dashboard.DashboardViewModel
import lk.hiruads.aphrodite.waitFor
import lk.hiruads.aphrodite.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Pops the last started intent; onActivity runs its block before returning, so next is set by
     * then.
     */
    private fun ActivityScenario<SearchActivity>.next(): Intent {
        lateinit var next: Intent
        onActivity { next = shadowOf(it).nextStartedActivity }
        return next
    }

    /**
     * The dashboard [intent] opens: its list on screen, and the titles it lists after the boosted
     * ads (GetAllBoostAds, which lead the list whatever the filter: the first two get the boosted
     * background).
     */
    private fun listed(intent: Intent): List<String> = ActivityScenario.launch<DashboardActivity>(intent).use { scenario ->
        lateinit var model: DashboardViewModel
        scenario.onActivity { model = ViewModelProvider(it)[DashboardViewModel::class.java] }
        // Waits until currentAdResults reports success before reading classifiedAds.
        compose.waitFor { model.currentAdResults.value.isSuccess }
        // Six leading ads are dropped, leaving only those the filter chose.
        val titles = model.classifiedAds.value.drop(6).map { it.title }
        // The scroll fails if the list on screen lacks the last title.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(titles.last()))
        titles
    }

    @Test
    fun typedWordsAndCategoryCardOpenTheDashboardFilteredByThem() {
        TestHost.start()
        val (byCategory, byWords) = ActivityScenario.launch<SearchActivity>(Intent(context, SearchActivity::class.java)).use {
            compose.waitForText("Property")
            // The card starts the dashboard at once; its intent is popped before the words are
            // typed.
            compose.onNodeWithText("Property").performClick()
            val byCategory = it.next()
            compose.onNode(hasSetTextAction()).performTextInput("iphone")
            // once the field loses focus the words show with no placeholder over them
            compose.onAllNodes(hasContentDescription("Search")).onFirst().requestFocus()
            // No node still shows the placeholder, so the typed words replaced it.
            compose.onAllNodesWithText("Search Classifieds").assertCountEquals(0)
            // the search bar's button (the bottom bar's Search comes after it)
            compose.onAllNodes(hasContentDescription("Search")).onFirst().performClick()
            // Both intents come back as a pair, destructured above.
            byCategory to it.next()
        }
        assertEquals(DashboardActivity::class.java.name, byWords.component!!.className)
        assertEquals("iphone", byWords.getStringExtra("search"))
        // -1 as the default makes a missing categoryId fail the check.
        assertEquals(3, byCategory.getIntExtra("categoryId", -1))
        assertFalse(byCategory.hasExtra("search"))

        // Only these two titles match iphone once the six leading ads are dropped.
        assertEquals(listOf("Apple iPhone 13 128GB Midnight", "Apple iPhone 14 Pro 256GB Deep Purple"), listed(byWords))
        assertEquals(listOf("10 perch residential land in Kadawatha", "2 acre coconut land in Kuliyapitiya",
            "Two storey house in Maharagama", "Single storey house near Ambalangoda town"), listed(byCategory))
    }

    @Test
    fun aRecreatedSearchListsEachCategoryOnce() {
        TestHost.start()
        ActivityScenario.launch<SearchActivity>(Intent(context, SearchActivity::class.java)).use {
            compose.waitForText("Jobs")
            // reloaded gets the compose rule and a reader of the view model's categories; five
            // entries after the reload means the categories were not added a second time.
            assertEquals(5, it.reloaded(compose) { a -> ViewModelProvider(a)[SearchViewModel::class.java].categories }.size)
        }
    }
}
