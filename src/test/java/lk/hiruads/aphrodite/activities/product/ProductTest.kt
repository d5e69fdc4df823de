/*
 * Checks the product screen for both kinds of item it opens: a classified ad by ClassifiedAdId and
 * a deal product by ProductId, each with StoreType in the intent. Each test starts the test host,
 * waits for the item's title, then checks the details and scrolls the first scrollable node to
 * reach the related items. The ad test also walks the Call button through the CALL_PHONE
 * permission: asked first, asked again after a denial, and dialing once granted.
 */
package lk.hiruads.aphrodite.activities.product

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.waitForText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun adCardOpensItsDetailsAndCallDialsTheSeller() {
        TestHost.start()
        // as an ad card puts it
        val intent = Intent(context, ProductActivity::class.java).putExtra("ClassifiedAdId", 1).putExtra("StoreType", "Classified")
        ActivityScenario.launch<ProductActivity>(intent).use { scenario ->
            lateinit var activity: ProductActivity
            scenario.onActivity { activity = it }
            // The title comes from the server, so every later check waits on it.
            compose.waitForText("Toyota Axio 2016 G Grade")
            for (text in listOf("Rs.6,850,000", "Negotiable", "Posted on 16 Dec 9:15 AM", "Fuel Type", "Hybrid",
                    "Transmission", "Automatic", "Mileage", "58,000 km",
                    "Single owner, full service records from Toyota Lanka. Excellent condition, new tyres."))
                compose.onNodeWithText(text).assertExists()
            // onFirst keeps the check from failing when several nodes carry this description.
            compose.onAllNodes(hasContentDescription("house")).onFirst().assertExists()
            // similar ads: the same brand's
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Toyota Premio 2017 G Superior"))
            // Checked after the scroll, because a lazy list only holds the cards near the visible
            // area.
            compose.onNodeWithText("Toyota Aqua 2013 S Grade").assertExists()

            // The number shows only after Phone Number is tapped.
            compose.onNodeWithText("Phone Number").performClick()
            compose.onNodeWithText("0771234567").assertExists()
            compose.onNodeWithContentDescription("Call").performClick()
            // Without the permission, tapping Call only requests CALL_PHONE and starts no
            // ACTION_CALL.
            assertArrayEquals(arrayOf(Manifest.permission.CALL_PHONE), shadowOf(activity).lastRequestedPermission.requestedPermissions)
            assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).nextStartedActivity?.action)
            // denied once: a further tap asks again
            val asked = shadowOf(activity).lastRequestedPermission
            // Marks the permission as denied once, so a tap must make a new request object, which
            // assertNotSame checks.
            shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true)
            compose.onNodeWithContentDescription("Call").performClick()
            assertNotSame(asked, shadowOf(activity).lastRequestedPermission)

            // Once granted, the next tap dials straight away with a tel: URI of the seller's
            // number.
            shadowOf(context as Application).grantPermissions(Manifest.permission.CALL_PHONE)
            compose.onNodeWithContentDescription("Call").performClick()
            val call = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CALL, call.action)
            assertEquals("tel:0771234567", call.dataString)
        }
    }

    @Test
    fun dealCardOpensTheProductAndItsSubCategorysProducts() {
        TestHost.start()
        // Deal cards pass ProductId where ad cards pass ClassifiedAdId.
        val intent = Intent(context, ProductActivity::class.java).putExtra("ProductId", 1).putExtra("StoreType", "Deal")
        ActivityScenario.launch<ProductActivity>(intent).use {
            compose.waitForText("Samsung Galaxy A15 128GB")
            for (text in listOf("6.5 inch Super AMOLED, 50MP camera", "Rs.54,990", "Official Samsung warranty, dual SIM."))
                // These texts may be in more than one node, so only the first is checked.
                compose.onAllNodesWithText(text).onFirst().assertExists()
            // Exactly two nodes carry the product description.
            compose.onAllNodes(hasContentDescription("product")).assertCountEquals(2)
            // its sub-category's products follow as deal cards
            compose.waitUntil(15_000) {
                runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Redmi Note 13 8GB/256GB")) }.isSuccess
            }
        }
    }
}
