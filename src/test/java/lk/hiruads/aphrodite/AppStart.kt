package lk.hiruads.aphrodite

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import java.io.File
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The start (README): the host's part only. Starts the replacement server, creates App and launches
 * DashboardActivity as Android's launcher would, prints the texts on screen and saves a PNG.
 * Run with `mvn test -Dtest=AppStart` (-Dconsented=true skips the first-launch consent dialog).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        TestHost.start(firstLaunch = System.getProperty("consented") != "true")
        ActivityScenario.launch(DashboardActivity::class.java).use { scenario ->
            ShadowLooper.idleMainLooper()
            compose.waitForIdle()
            // Coil starts an image's request on its first draw, and nothing else draws the window here.
            scenario.onActivity { it.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) } }
            compose.waitForIdle()
            Thread.sleep(2000)
            compose.waitForIdle()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
            dialog?.let { println("Dialog: ${shadowOf(it).title}\n${shadowOf(it).message}\n[${it.getButton(-2).text}] [${it.getButton(-1).text}]") }
            println(compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE))
            scenario.onActivity { activity ->
                val decor = activity.window.decorView
                val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                decor.draw(canvas)
                dialog?.window?.decorView?.let {
                    canvas.translate((decor.width - it.width) / 2f, (decor.height - it.height) / 2f)
                    it.draw(canvas)
                }
                val file = File("target/start/dashboard.png").apply { parentFile.mkdirs() }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: ${file.absolutePath}")
            }
        }
    }
}
