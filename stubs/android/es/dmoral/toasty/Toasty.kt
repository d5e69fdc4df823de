// Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves. Written from
// the app's calls: each returns a plain android.widget.Toast with the text; no styling or icon
// (withIcon is accepted and ignored).
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    @JvmStatic
    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        Toast.makeText(context, message, duration)

    /** message is a string resource id. */
    @JvmStatic
    fun success(context: Context, message: Int, duration: Int, withIcon: Boolean): Toast =
        Toast.makeText(context, message, duration)

    @JvmStatic
    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        Toast.makeText(context, message, duration)
}
