// Stand-in for the AwesomeDialog library (com.example.awesomedialog), which no registry here
// serves. Written from the app's call site (DashboardActivity's consent dialog), not from the
// library: it shows a plain android.app.AlertDialog with the given title, body, icon and two
// buttons that run their actions.
package com.example.awesomedialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Collects the calls of one chain, then shows the dialog on the next main-thread turn, so every
 * call of the chain is applied before it appears. Colours are colour resource ids; 0 keeps the
 * theme's colour.
 */
class AwesomeDialog private constructor(private val activity: Activity) {
    private val builder = AlertDialog.Builder(activity)
    private var positiveColor = 0
    private var negativeColor = 0

    fun title(title: String, color: Int = 0): AwesomeDialog {
        builder.setTitle(colored(title, color))
        return this
    }

    fun body(body: String, color: Int = 0): AwesomeDialog {
        builder.setMessage(colored(body, color))
        return this
    }

    fun icon(icon: Int): AwesomeDialog {
        builder.setIcon(icon)
        return this
    }

    fun onPositive(text: String, color: Int = 0, action: () -> Unit): AwesomeDialog {
        positiveColor = color
        builder.setPositiveButton(text) { _, _ -> action() }
        return this
    }

    fun onNegative(text: String, color: Int = 0, action: () -> Unit): AwesomeDialog {
        negativeColor = color
        builder.setNegativeButton(text) { _, _ -> action() }
        return this
    }

    fun setCancelable(cancelable: Boolean): AwesomeDialog {
        builder.setCancelable(cancelable)
        return this
    }

    private fun show() {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = builder.create()
        dialog.show()
        if (positiveColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(activity.getColor(positiveColor))
        }
        if (negativeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(activity.getColor(negativeColor))
        }
    }

    private fun colored(text: String, color: Int): CharSequence {
        if (color == 0) return text
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(activity.getColor(color)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    companion object {
        @JvmStatic
        fun build(activity: Activity): AwesomeDialog {
            val dialog = AwesomeDialog(activity)
            Handler(Looper.getMainLooper()).post { dialog.show() }
            return dialog
        }
    }
}
