/*
 * Robolectric tests of the dashboard, started through the package's launcher intent and fed by the
 * replacement server that TestHost points the app at. Each test resets prefs with TestHost.start
 * and then drives the Compose tree. It waits for ad titles, scrolls the ad list (the first node
 * that can scroll to an index), compares card positions to check order, and reads the intent a tap
 * started from Robolectric's record. The banners are Android views, so their unit ids are found by
 * walking the window's view tree.
 */
package lk.hiruads.aphrodite.activities.dashboard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdView
import java.net.HttpURLConnection
import java.net.URL
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.activities.product.ProductActivity
import lk.hiruads.aphrodite.system.App
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.waitFor
import lk.hiruads.aphrodite.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Uses the manifest's launcher entry, so this also checks that the launcher opens
     * DashboardActivity; the !! fails at once if the package has none.
     */
    private fun launch(): ActivityScenario<DashboardActivity> =
        ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    private fun gone(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    /** An ad card of the list (the featured row shows no time). */
    private fun card(title: String) = hasText(title) and hasText("ago", substring = true)

    /**
     * A smaller top means higher on screen. fetchSemanticsNode throws unless exactly one node
     * matches, so each card matcher must be unique.
     */
    private fun top(matcher: SemanticsMatcher) = compose.onNode(matcher).fetchSemanticsNode().boundsInRoot.top

    /**
     * A getter, so every use queries the tree again and still works after the list is laid out
     * anew.
     */
    private val list get() = compose.onAllNodes(hasScrollToIndexAction()).onFirst()

    /**
     * performScrollToNode throws when no item in the whole list matches, so this also covers items
     * never composed, which gone cannot see.
     */
    private fun absent(text: String) = runCatching { list.performScrollToNode(hasText(text)) }.isFailure

    /** Scrolls the ad list to the first item with [matcher], waiting for the data that holds it. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        // Retried until the item exists, because the list fills only after the server answers;
        // waitUntil fails the test after 15 s.
        runCatching { list.performScrollToNode(matcher) }.isSuccess
    }

    private fun started(scenario: ActivityScenario<DashboardActivity>): Intent {
        lateinit var intent: Intent
        // Robolectric records the started intent instead of opening the screen.
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent
    }

    private fun adUnits(scenario: ActivityScenario<DashboardActivity>): List<String> {
        val units = mutableListOf<String>()
        // Walks every view depth first, adding the unit id of each AdView it meets.
        fun walk(v: View) {
            if (v is AdView) units += v.adUnitId
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        scenario.onActivity { walk(it.window.decorView) }
        return units
    }

    @Test
    fun launcherStartsAppAndShowsDashboardWithAds() {
        TestHost.start()
        launch().use {
            // The application context being App shows that the manifest's application class was
            // created.
            assertTrue(context is App)
            // TestHost.start stored Classified, the store the dashboard opens in.
            assertEquals("Classified", prefs.store)
            compose.waitForText("Toyota Axio 2016 G Grade", substring = true)
            // top bar with the store tabs, sub bar, list and bottom bar
            for (text in listOf("Classifieds", "Deals", "Location", "Categories", "Rs.6,850,000"))
                // onFirst is used because a text such as Location may show in more than one place.
                compose.onAllNodesWithText(text).onFirst().assertExists()
            compose.onNodeWithContentDescription("Home").assertExists()
        }
    }

    @Test
    fun firstLaunchAsksConsentRejectClosesAcceptStoresItAndLaterLaunchSkipsIt() {
        TestHost.start(firstLaunch = true)
        launch().use {
            ShadowLooper.idleMainLooper()
            // Rejecting consent must close the app and leave consent false.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            ShadowLooper.idleMainLooper()
            it.onActivity { a -> assertTrue(a.isFinishing) }
            assertFalse(prefs.consented)
        }
        // Consent is still false, so the second launch asks again; accepting stores consent and
        // loads the ads.
        launch().use {
            ShadowLooper.idleMainLooper()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(prefs.consented)
            compose.waitForText("Toyota Axio 2016 G Grade", substring = true)
        }
        val accepted = ShadowAlertDialog.getLatestAlertDialog()
        launch().use {
            compose.waitForText("Toyota Axio 2016 G Grade", substring = true)
            // Getting the same dialog object as before means the third launch showed no new
            // consent dialog.
            assertSame(accepted, ShadowAlertDialog.getLatestAlertDialog())
        }
    }

    @Test
    fun boostedAdsLeadThenASearchPageAndBannersFillTheAdViews() {
        TestHost.start()
        launch().use {
            scrollTo(hasText("Suzuki Alto 2014 for quick sale"))
            // the six boosted ads, newest first, then the page starting again from the newest ad
            list.performScrollToIndex(3)
            compose.onNodeWithText("Bajaj RE three wheeler 2018").assertExists()
            // Index 9 lies past the boosted ads, in the page that starts again from the newest ad.
            list.performScrollToIndex(9)
            for (text in listOf("Suzuki Alto 2014 for quick sale", "Rs.2,150,000", "Peradeniya", "days ago"))
                compose.onAllNodesWithText(text, substring = true).onFirst().assertExists()
            // a large banner after the tenth ad, the footer banner under the list
            list.performScrollToIndex(11)
            // The centre banner's AdView exists only once the list has composed the slot after the
            // tenth ad.
            assertTrue(adUnits(it).any { u -> u.endsWith("files/banner-home-centre.png") })
            // The page number 1 sits in the pager below the list, where the footer banner is
            // placed.
            list.performScrollToNode(hasText("1"))
            assertTrue(adUnits(it).any { u -> u.endsWith("files/banner-home-footer.png") })
        }
    }

    @Test
    fun featuredRowMovesEveryFiveSecondsAndATapOpensThatAd() {
        TestHost.start()
        // the test steps the clock itself, so the row's 5 s ticks are counted from the start
        compose.mainClock.autoAdvance = false
        launch().use {
            // Maps ad id to title, to check that the id a tap sends belongs to the ad that was on
            // show.
            val featured = mapOf(1 to "Toyota Axio 2016 G Grade", 4 to "Toyota Aqua 2013 S Grade", 9 to "Samsung Galaxy A54 5G 128GB",
                15 to "10 perch residential land in Kadawatha", 17 to "Two storey house in Maharagama", 25 to "Toyota Premio 2017 G Superior")
            // looked up anew each time: the list may lay the row out afresh while the ads load
            fun row() = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            fun offset() = row().fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange].value()
            lateinit var model: DashboardViewModel
            it.onActivity { a -> model = ViewModelProvider(a)[DashboardViewModel::class.java] }
            val deadline = System.currentTimeMillis() + 15_000
            // until the ads have loaded and the row shows the featured ads
            while (model.isLoading.value || model.classifiedAds.value.isEmpty() ||
                runCatching { row().onChildren().fetchSemanticsNodes().isEmpty() }.getOrDefault(true)) {
                assertTrue(System.currentTimeMillis() < deadline)
                // an empty row takes no room, so the list may have laid out from the first ad on
                if (model.featuredAds.value.isNotEmpty()) list.performScrollToIndex(0)
                // Each pass advances one frame of about 16 ms, runs the main looper's due tasks
                // and sleeps briefly so the network threads can progress.
                compose.mainClock.advanceTimeBy(16)
                ShadowLooper.idleMainLooper()
                Thread.sleep(5)
            }
            // note when the row starts to move to the next ad
            val moves = mutableListOf<Long>()
            var last = offset()
            var still = true
            // 200 steps of 100 ms cover 20 s of virtual time. A time is noted only when the offset
            // changes after a still step, so each move counts once. For example, still at 4,900 ms
            // and moved at 5,000 ms notes 5,000, while the frames of the slide itself add nothing.
            repeat(200) {
                compose.mainClock.advanceTimeBy(100)
                if (offset() != last && still) moves += compose.mainClock.currentTime
                still = offset() == last
                last = offset()
            }
            assertTrue(moves.size >= 3)
            // Requires at least three move starts, each 4.9 to 5.1 s after the previous one, which
            // allows for the 100 ms step size.
            assertTrue(moves.zipWithNext { a, b -> b - a }.all { gap -> gap in 4_900..5_100 })
            compose.mainClock.autoAdvance = true
            // a tap on the ad on show opens that ad
            val item = row().onChildren().filterToOne(hasClickAction())
            val shown = item.fetchSemanticsNode().config[SemanticsProperties.Text].map { t -> t.text }
            item.performClick()
            val intent = started(it)
            assertEquals(ProductActivity::class.java.name, intent.component?.className)
            // The tapped ad's id must map to a title among the texts that were on show.
            assertTrue(featured[intent.getIntExtra("ClassifiedAdId", -1)] in shown)
            assertEquals("Classified", intent.getStringExtra("StoreType"))
        }
    }

    /** The sub bar's filter icon (clickable, unlabelled) opens the sheet half way; the user pulls it up. */
    private fun openFilter() {
        // The first match is taken; the Expand action then belongs only to the sheet, which it
        // pulls fully open.
        compose.onAllNodes(hasContentDescription("Call Icon") and hasClickAction() and !hasText("", substring = true))[0].performClick()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Expand)).performSemanticsAction(SemanticsActions.Expand)
    }

    private fun choose(dropDown: Int, option: String) {
        // dropDown indexes the nodes described as contentDescription: the test below uses 0 for
        // the sort choice and 1 for the poster type.
        compose.onAllNodesWithContentDescription("contentDescription")[dropDown].performClick()
        compose.onNodeWithText(option).performClick()
    }

    /**
     * Matches a text field whose shown text matches the label, which it shows while empty.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun filterSheetAppliesSortPosterQuickSaleFeaturedAndPriceAndResetClearsThem() {
        TestHost.start()
        launch().use {
            compose.waitForText("Honda Vezel 2015 Hybrid Z Package", substring = true)
            openFilter()
            choose(0, "Price: Low to High")
            choose(1, "Members")
            compose.onAllNodes(isToggleable())[0].performClick() // Quick Sale
            compose.onNodeWithText("Apply").performClick()
            // quick sale ads by members, cheapest first
            compose.waitUntil(15_000) { gone("Honda Vezel 2015 Hybrid Z Package") && !gone("Suzuki Alto 2014 for quick sale") }
            // Cheapest first puts the iPhone above the Alto.
            assertTrue(top(card("Apple iPhone 14 Pro 256GB Deep Purple")) < top(card("Suzuki Alto 2014 for quick sale")))
            assertTrue(gone("Bajaj Pulsar 150 2019") && gone("Sofa set 3+1+1 fabric"))

            openFilter()
            compose.onNodeWithText("Reset").performClick()
            compose.waitForText("Honda Vezel 2015 Hybrid Z Package", substring = true)
            compose.onAllNodes(isToggleable())[1].performClick() // Featured
            field("Min").performTextInput("5")
            compose.onNode(hasSetTextAction() and hasText("5")).performTextClearance() // an emptied field is no bound
            field("Min").performTextInput("1000000")
            field("Max").performTextInput("8000000")
            compose.onNodeWithText("Apply").performClick()
            // featured (boosted) ads of any poster between the prices, newest first
            compose.waitForText("Bajaj RE three wheeler 2018", substring = true)
            // Newest first puts the Axio above the Bajaj.
            assertTrue(top(card("Toyota Axio 2016 G Grade")) < top(card("Bajaj RE three wheeler 2018")))
            // absent scrolls through the whole list, so these ads must be missing from all of it,
            // not only from the screen.
            assertTrue(absent("Honda Vezel 2015 Hybrid Z Package") && absent("Apple iPhone 13 128GB Midnight"))
        }
    }

    @Test
    fun pagerReloadsTheListWithTheChosenPage() {
        TestHost.start()
        // a server of its own with 44 active ads, so that two pages of 25 hold more than 24 each with the boosted ads
        TestHost.withOwnServer { own ->
            for (n in 10..29) (URL(own.baseUrl() + "ClassifiedAdApi/CreateAd").openConnection() as HttpURLConnection).run {
                doOutput = true // POST
                setRequestProperty("Content-Type", "application/json")
                outputStream.write("""{"title":"Paging ad $n","price":1000,"userId":"7f3c2a10-0b1e-4d6a-9c51-2f8e4a1b6c01"}""".toByteArray())
                // Opening the response stream sends the request and waits for the answer; closing
                // it frees the connection.
                inputStream.close()
            }
            launch().use {
                // Waits until the first page, including the new ads, has loaded.
                scrollTo(hasText("Paging ad 10"))
                // next number, previous arrow, next arrow, previous number
                for ((button, page) in listOf(hasText("2") to "Bajaj Pulsar 150 2019", hasContentDescription("show more") to "Paging ad 10",
                        hasContentDescription("show more") to "Bajaj Pulsar 150 2019", hasText("1") to "Paging ad 10")) {
                    scrollTo(button)
                    // Steps that go to page 1 (the Paging titles) click the first match, the
                    // number 1 or the previous arrow. Steps that go to page 2 click the last
                    // match, the number 2 or the next arrow.
                    compose.onAllNodes(button).run { if (page.startsWith("Paging")) onFirst() else onLast() }.performClick()
                    scrollTo(hasText(page))
                }
            }
        }
    }

    @Test
    fun dealsTabListsDealCardsATapOpensTheDealAndClassifiedsGoesBack() {
        TestHost.start()
        launch().use {
            compose.waitForText("Honda Vezel 2015 Hybrid Z Package", substring = true)
            compose.onNodeWithText("Deals").performClick()
            // hot deals, then the first page of products
            compose.waitForText("Samsung Galaxy A15 128GB", substring = true)
            // Switching tabs stores the new store type in prefs.
            assertEquals("Deal", prefs.store)
            for (text in listOf("Rs.54,990", "HP 250 G9 Core i5 Laptop"))
                compose.onAllNodesWithText(text).onFirst().assertExists()
            // Both the Classified list and the Location filter are gone under Deals.
            assertTrue(gone("Honda Vezel 2015 Hybrid Z Package") && gone("Location"))
            // loading more asks for the next page (empty: the 8 products fill page 1), not page 1 again
            lateinit var model: DashboardViewModel
            it.onActivity { a -> model = ViewModelProvider(a)[DashboardViewModel::class.java] }
            compose.waitFor { model.products.value.size == 8 }
            // A direct call for more products returns a job, and the test waits for it to
            // complete.
            val more = model.getProducts()
            compose.waitFor { more.isCompleted }
            // Still eight: the empty next page added nothing, and page 1 was not added a second
            // time.
            assertEquals(8, model.products.value.size)
            scrollTo(hasText("Redmi Note 13 8GB/256GB"))
            // Scrolls back to the top so the first Samsung Galaxy A15 node is on screen to tap.
            list.performScrollToIndex(0)
            compose.onAllNodesWithText("Samsung Galaxy A15 128GB").onFirst().performClick()
            val intent = started(it)
            assertEquals(ProductActivity::class.java.name, intent.component?.className)
            // The tapped Samsung deal opens product 1 with the Deal store type.
            assertEquals(1, intent.getIntExtra("ProductId", -1))
            assertEquals("Deal", intent.getStringExtra("StoreType"))

            compose.onNodeWithText("Classifieds").performClick()
            compose.waitForText("Honda Vezel 2015 Hybrid Z Package", substring = true)
            // Switching back must drop the deals and bring back the Location filter.
            assertTrue(gone("Samsung Galaxy A15 128GB"))
            compose.onNodeWithText("Location").assertExists()
        }
    }
}
