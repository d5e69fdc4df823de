/*
 * Opens the promote screen for ad 2 and checks that it shows that ad's card and the promotion
 * choices. The title is polled for up to 15 seconds with fetchSemanticsNodes, which, unlike
 * assertExists, does not fail while the node is absent.
 */
package lk.hiruads.aphrodite.activities.promotead

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromoteAdTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun promoteAdShowsTheAdsCardAndThePromotionChoices() {
        TestHost.start()
        val intent = Intent(context, PromoteAdActivity::class.java).putExtra("ClassifiedAdId", 2)
        ActivityScenario.launch<PromoteAdActivity>(intent).use {
            compose.waitUntil(15_000) {
                compose.onAllNodes(hasText("Honda Vezel 2015 Hybrid Z Package")).fetchSemanticsNodes().isNotEmpty()
            }
            for (text in listOf("Rs.8,200,000", "Negombo", "Selected Ad for Promotion", "Make your ad stand out",
                    "1X to 3X", "More Responses", "Off in Packages", "Price:", " Rs. 1,318", "Proceed"))
                compose.onNodeWithText(text).assertExists()
            // Three nodes show 3 Days and three show Rs. 900.00.
            assertEquals(3, compose.onAllNodesWithText("3 Days").fetchSemanticsNodes().size)
            assertEquals(3, compose.onAllNodesWithText("Rs. 900.00").fetchSemanticsNodes().size)
        }
    }
}
