/*
 * Opens the terms page with an ACTION_VIEW intent, leaving the choice of browser or handling app
 * to the system.
 */
package lk.hiruads.aphrodite.activities.login

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenTerms(private val context: Context) : () -> Unit {
    override fun invoke() {
        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://marketplace.example/home/terms"))
        context.startActivity(browserIntent)
    }
}
