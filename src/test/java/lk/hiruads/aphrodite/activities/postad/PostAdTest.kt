/*
 * Drives the post-ad form end to end against a test server. It picks each drop-down option, types
 * into the text fields, answers the photo picker with generated PNGs and presses Promote Your Ad,
 * then reads the user's ads back through ClassifiedAdRepository to check what the server stored.
 * The helpers choose, field and photo share the compose rule and the form's vertical scroll list,
 * and choose scrolls each field into view before it is touched. Both tests run inside
 * TestHost.withOwnServer and start the host with the same user before launching the activity. The
 * second test also records uncaught main-thread exceptions, to show that refused posts leave the
 * app running.
 */
package lk.hiruads.aphrodite.activities.postad

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.network.Config
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.network.services.ClassifiedAdApi
import lk.hiruads.aphrodite.waitFor
import lk.hiruads.aphrodite.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PostAdTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each access fetches the application context of the running test.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    // the third user of the replacement's data.json
    private val rizwan = User(userId = "e18a7c5d-3f92-4b60-a4d1-5c6b2e0f9d03", email = "rizwan.m@example.com",
        fullName = "Mohamed Rizwan", userName = "rizwanm", contactNumber = "0759876543", sysCreatedOn = "2025-06-21T08:05:47.000")

    // the form (the photo row scrolls across)
    private val list get() = compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /** Opens the drop-down that shows [field] and picks [option]. */
    private fun choose(field: String, option: String) {
        // Retries the scroll for up to 15 seconds, because the field may only appear once an
        // earlier pick has loaded its options; runCatching turns each failed scroll into false.
        compose.waitUntil(15_000) { runCatching { list.performScrollToNode(hasText(field)) }.isSuccess }
        // The drop-down icon carries the literal description contentDescription and is found under
        // an ancestor with the field's text. After a pick, that text is the chosen option, which
        // is how choose("Used", ...) reopens the Condition field.
        compose.onNode(hasContentDescription("contentDescription") and hasAnyAncestor(hasText(field))).performClick()
        // The option list is waited for because it need not be in the tree right after the click.
        compose.waitForText(option)
        compose.onNodeWithText(option).performClick()
    }

    /** The text field whose placeholder is [label]. */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** A picture the picker hands back, at a content URI. */
    private fun photo(name: String): Uri = Uri.parse("content://photos.picker/$name").also { uri ->
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Each open gets a fresh stream over the same 40 by 30 PNG bytes, so the URI can be read
        // more than once.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png.toByteArray()) }
    }

    @Test
    fun theFormUploadsTwoPhotosCreatesTheAdAndClosesAndTheServerListsIt() = TestHost.withOwnServer {
        TestHost.start(user = rizwan)
        ActivityScenario.launch<PostAdActivity>(Intent(context, PostAdActivity::class.java)).use { scenario ->
            lateinit var activity: PostAdActivity
            // Keeps the activity so its shadow and view model can be reached after onActivity
            // returns.
            scenario.onActivity { activity = it }
            // The contact section is prefilled from the signed-in user, so these three values must
            // show before the form is used.
            for (text in listOf("Mohamed Rizwan", "rizwan.m@example.com", "0759876543")) compose.waitForText(text)
            // Picks go top to bottom, because choose waits for each field and some fields only
            // exist after an earlier pick.
            choose("Select a District", "Galle")
            choose("Select a City", "Hikkaduwa")
            choose("Select a Category", "Electronics")
            choose("Select a Sub Category", "Mobile Phones")
            choose("Select a Brand", "Apple")
            choose("Select a Brand Model", "iPhone 14 Pro")
            choose("Condition", "Used")
            choose("Storage", "256 GB")

            // The title field already holds brand and model after the model pick;
            // performTextReplacement swaps that text instead of appending to it.
            list.performScrollToNode(hasText("Apple iPhone 14 Pro"))
            compose.onNode(hasSetTextAction() and hasText("Apple iPhone 14 Pro")).performTextReplacement("Apple iPhone 14 Pro 256GB, like new")
            // the rest of the form in view, above the bottom bar
            list.performScrollToNode(hasText("Add upto 5 photos"))
            field("Description").performTextInput("Battery health 91%, with box.")
            // onNode needs exactly one match, so the form has a single toggleable node;
            // isNegotiable is asserted true below.
            compose.onNode(isToggleable()).performClick()
            field("Price (Rs.)").performTextInput("335000")

            // the picker, answered as Android would: two pictures
            compose.onNodeWithText("Add upto 5 photos").performClick()
            // Pops the picker intent the click started; receiveResult needs it to route the answer
            // back.
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            // Two URIs come back as two ClipData items, the shape of a multiple-selection
            // GET_CONTENT result; photo registers each URI first.
            val picked = Intent().apply { clipData = ClipData.newRawUri(null, photo("1.png")).apply { addItem(ClipData.Item(photo("2.png"))) } }
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked)
            // Waits until the view model holds both images, so the post includes two.
            compose.waitFor { activity.images().size == 2 }

            compose.onNodeWithText("Promote Your Ad").performClick()
            // Finishing is the screen's sign of success; the server's copy is checked after the
            // scenario closes.
            compose.waitFor { activity.isFinishing }
        }
        // Reads the ad back through the app's own repository, not through the UI.
        val repository = ClassifiedAdRepository(ClassifiedAdApi(Config()))
        // the user's ads (one page) now hold it
        val ad = runBlocking { repository.getClassifiedAds(rizwan.userId, 1).first() }.result!!.single { it.title == "Apple iPhone 14 Pro 256GB, like new" }
        assertEquals("Battery health 91%, with box.", ad.description)
        // The typed text 335000 comes back as a Long price.
        assertEquals(335000L, ad.price)
        assertTrue(ad.isNegotiable)
        // Ids in the order district, city, category, sub category and brand, as stored for the
        // picked names.
        assertEquals(listOf(4, 12, 2, 4, 8), listOf(ad.districtId, ad.cityId, ad.categoryId, ad.subCategoryId, ad.brandId))
        assertEquals("iPhone 14 Pro", ad.brandModelName)
        // Attributes come back in the order they were picked, each with its chosen option at index
        // 0.
        assertEquals(listOf("Condition" to "Used", "Storage" to "256 GB"),
            ad.classifiedAttributes.map { it.classifiedAttributeName to it.classifiedAttributeOptions[0].classifiedAttributeOptionName })
        assertEquals(2, ad.classifiedImages.size)
        // The ad's main image is the first photo in its image list.
        assertEquals(ad.classifiedImages[0].imageUrl, ad.imageUrl)
    }

    @Test
    fun aVehicleAdRefusedThenPostedAgainSendsEachAttributeAndPhotoOnce() = TestHost.withOwnServer {
        TestHost.start(user = rizwan)
        // what the app leaves uncaught, which on a device ends it
        val uncaught = mutableListOf<Throwable>()
        // Records main-thread crashes instead of letting them surface elsewhere; the finally block
        // resets the handler to null for later tests.
        val main = Thread.currentThread().apply { setUncaughtExceptionHandler { _, e -> uncaught += e } }
        try { ActivityScenario.launch<PostAdActivity>(Intent(context, PostAdActivity::class.java)).use { scenario ->
            lateinit var activity: PostAdActivity
            scenario.onActivity { activity = it }
            // Uses the activity as owner, so this is the same view model instance the screen uses.
            val viewModel = ViewModelProvider(activity)[PostAdViewModel::class.java]
            // Clicks, waits until loading stops, then drains the main looper so posted work such
            // as a toast or a finish runs before the next check.
            fun promote() {
                compose.onNodeWithText("Promote Your Ad").performClick()
                compose.waitFor { !viewModel.isLoading.value }
                ShadowLooper.idleMainLooper()
            }
            compose.waitForText("Mohamed Rizwan")
            choose("Select a District", "Galle")
            choose("Select a City", "Hikkaduwa")
            choose("Select a Category", "Vehicles")
            choose("Select a Sub Category", "Cars")
            choose("Select a Brand", "Toyota")
            choose("Select a Brand Model", "Aqua")
            // a second pick of the same attribute replaces the first
            choose("Condition", "Used")
            // The Condition field now shows Used, so it is found by that text; only Reconditioned
            // may reach the server.
            choose("Used", "Reconditioned")
            list.performScrollToNode(hasText("Edition"))
            // Mileage and Edition are free-text attributes; mileage is read back as 72000 km.
            field("Mileage (km)").performTextInput("72000")
            field("Edition").performTextInput("S Grade")
            list.performScrollToNode(hasText("Add upto 5 photos"))
            field("Price (Rs.)").performTextInput("5400000")

            // no photo, then no title (the server refuses it): the form stays open each time
            promote()
            // Adds one photo, so the next attempt can fail only on the title.
            compose.onNodeWithText("Add upto 5 photos").performClick()
            val picked = Intent().apply { clipData = ClipData.newRawUri(null, photo("aqua.png")) }
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
            compose.waitFor { activity.images().size == 1 }
            // Empties the prefilled title so the post is refused.
            compose.onNode(hasSetTextAction() and hasText("Toyota Aqua")).performTextReplacement("")
            promote()
            // A refused post must leave the form open.
            assertFalse(activity.isFinishing)
            field("Title").performTextInput("Toyota Aqua, one owner")
            promote()
            compose.waitFor { activity.isFinishing }
            // Nothing crashed on the main thread through two refusals and the final success.
            assertEquals(listOf<Throwable>(), uncaught)
        } } finally { main.uncaughtExceptionHandler = null }
        val ad = runBlocking { ClassifiedAdRepository(ClassifiedAdApi(Config())).getClassifiedAds(rizwan.userId, 1).first() }
            .result!!.single { it.title == "Toyota Aqua, one owner" }
        // Each attribute and the one photo appear once, although the form was sent three times and
        // Condition was picked twice.
        assertEquals(listOf("Condition" to "Reconditioned", "Mileage" to "72000 km", "Edition" to "S Grade"),
            ad.classifiedAttributes.map { it.classifiedAttributeName to it.classifiedAttributeOptions[0].classifiedAttributeOptionName })
        assertEquals(1, ad.classifiedImages.size)
    }

    /**
     * Images held by the activity's view model, the same instance the screen uses.
     */
    private fun PostAdActivity.images() = ViewModelProvider(this)[PostAdViewModel::class.java].images.value
}
