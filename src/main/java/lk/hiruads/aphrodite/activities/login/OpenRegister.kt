/*
 * Starts RegisterActivity with an explicit intent built from the held context.
 */
package lk.hiruads.aphrodite.activities.login

import android.content.Context
import android.content.Intent
import lk.hiruads.aphrodite.activities.register.RegisterActivity

class OpenRegister(private val context: Context) :()-> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, RegisterActivity::class.java))
    }
}
