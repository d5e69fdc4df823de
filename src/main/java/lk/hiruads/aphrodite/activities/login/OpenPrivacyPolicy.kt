/*
 * Opens the privacy policy page with an ACTION_VIEW intent, leaving the choice of browser or
 * handling app to the system.
 */
package lk.hiruads.aphrodite.activities.login

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenPrivacyPolicy(private val context: Context) : () -> Unit {
    override fun invoke() {
        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://marketplace.example/home/privacy"))
        context.startActivity(browserIntent)
    }
}
