/*
 * Robolectric tests of the category screens, run against the replacement server that TestHost
 * starts. Each step launches the next activity with the exact intent the previous screen started,
 * read from Robolectric's record, so the extras passed between screens are checked as the app
 * builds them. Other tests recreate screens to see each list reload without repeats, and stop a
 * private server to see a failed load drop the former ads.
 */
package lk.hiruads.aphrodite.activities.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.reloaded
import lk.hiruads.aphrodite.activities.selectedCategory.SelectedCategoryActivity
import lk.hiruads.aphrodite.activities.selectedCategory.SelectedCategoryViewModel
import lk.hiruads.aphrodite.activities.subCategory.SubCategoryActivity
import lk.hiruads.aphrodite.activities.subCategory.SubCategoryViewModel
import lk.hiruads.aphrodite.waitFor
import lk.hiruads.aphrodite.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * True when no composed node shows the text, so an ad that has left the list counts as gone.
     */
    private fun gone(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    /** Taps [text] and returns the intent the screen started. */
    private fun <A : Activity> ActivityScenario<A>.tap(text: String): Intent {
        // Waiting first keeps the tap from landing before the screen's data has loaded and drawn
        // the text.
        compose.waitForText(text)
        compose.onNodeWithText(text).performClick()
        lateinit var next: Intent
        // Robolectric does not open the next screen; it records the intent, which the test reads
        // back and launches itself.
        onActivity { next = shadowOf(it).nextStartedActivity }
        return next
    }

    @Test
    fun categoryCardThenSubCategoryRowShowsThatSubCategorysAds() {
        TestHost.start()
        // as the dashboard's sub bar puts it with no district chosen: the (empty) city data
        val fromSubBar = Intent(context, CategoryActivity::class.java).putExtra("City", "")
        val subCategory = ActivityScenario.launch<CategoryActivity>(fromSubBar).use { it.tap("Electronics") }
        // The card tap must have targeted SubCategoryActivity, and that intent is launched
        // unchanged next.
        assertEquals(SubCategoryActivity::class.java.name, subCategory.component!!.className)

        val selected = ActivityScenario.launch<SubCategoryActivity>(subCategory).use {
            compose.waitForText("All Ads in Electronics")
            it.tap("Mobile Phones")
        }
        assertEquals(SelectedCategoryActivity::class.java.name, selected.component!!.className)
        // The ids come from the replacement server's data, where Electronics is category 2 and
        // Mobile Phones is sub-category 4; -1 marks a missing extra.
        assertEquals(2, selected.getIntExtra("categoryId", -1))
        assertEquals(4, selected.getIntExtra("subCategoryId", -1))

        ActivityScenario.launch<SelectedCategoryActivity>(selected).use {
            compose.waitForText("Apple iPhone 14 Pro 256GB Deep Purple")
            for (text in listOf("Electronics", "All", "Mobile Phones", "Laptops", "Televisions",
                    "Samsung Galaxy A54 5G 128GB", "Apple iPhone 13 128GB Midnight", "Rs.365,000"))
                compose.onNodeWithText(text).assertExists()
            // Only the chosen sub-category's ads load, so a laptop must not show yet.
            assertTrue(gone("Dell Latitude 5420 Core i5 laptop"))
            // the strip: another sub-category reloads the list with its ads, on page 1 of the pager
            compose.onNodeWithText("Laptops").performClick()
            compose.waitForText("Dell Latitude 5420 Core i5 laptop")
            compose.onNodeWithText("Lenovo ThinkPad T14 Ryzen 5").assertExists()
            assertTrue(gone("Apple iPhone 14 Pro 256GB Deep Purple"))
            compose.onNodeWithText("1").assertExists()
        }
    }

    @Test
    fun anEmptyDistrictOpensTheGridAndRecreatedScreensListEachEntryOnce() {
        TestHost.start()
        // An empty District extra must still open the category grid.
        val grid = Intent(context, CategoryActivity::class.java).putExtra("District", "")
        ActivityScenario.launch<CategoryActivity>(grid).use {
            compose.waitForText("Jobs")
            // reloaded cuts the list to one entry, recreates the activity and waits for the list
            // to regrow. Comparing the full list afterwards shows that the reload neither repeated
            // nor dropped entries: five categories must come back as exactly these five.
            assertEquals(listOf("Vehicles", "Electronics", "Property", "Home & Garden", "Jobs"),
                it.reloaded(compose) { a -> ViewModelProvider(a)[CategoryViewModel::class.java].categories }.map { c -> c.categoryName })
        }
        // Only the id and name are given as JSON, which is enough for the screen to load the
        // Electronics sub-categories.
        val electronics = Intent(context, SubCategoryActivity::class.java).putExtra("category", """{"categoryId":2,"categoryName":"Electronics"}""")
        ActivityScenario.launch<SubCategoryActivity>(electronics).use {
            compose.waitForText("Televisions")
            // The first row is the screen's own all-ads entry, placed ahead of the three
            // sub-categories.
            assertEquals(listOf("All Ads in Electronics", "Mobile Phones", "Laptops", "Televisions"),
                it.reloaded(compose) { a -> ViewModelProvider(a)[SubCategoryViewModel::class.java].subCategories }.map { s -> s.subCategoryName })
        }
        ActivityScenario.launch<SelectedCategoryActivity>(Intent(context, SelectedCategoryActivity::class.java).putExtra("categoryId", 2)).use {
            compose.waitForText("Televisions")
            assertEquals(listOf("All", "Mobile Phones", "Laptops", "Televisions"),
                it.reloaded(compose) { a -> ViewModelProvider(a)[SelectedCategoryViewModel::class.java].subCategories }.map { s -> s.subCategoryName })
        }
    }

    @Test
    fun aFailedSearchShowsNoAdsOfTheFormerSubCategory() {
        TestHost.start()
        // A private server is used, so stopping it leaves the shared server running for the other
        // tests.
        TestHost.withOwnServer { own ->
            ActivityScenario.launch<SelectedCategoryActivity>(Intent(context, SelectedCategoryActivity::class.java).putExtra("categoryId", 2)).use {
                compose.waitForText("Apple iPhone 14 Pro 256GB Deep Purple")
                own.stop() // every request fails from here on
                compose.onNodeWithText("Laptops").performClick()
                // After the failed request the iPhone ad must disappear rather than stay under the
                // Laptops tab.
                compose.waitFor { gone("Apple iPhone 14 Pro 256GB Deep Purple") }
            }
        }
    }
}
