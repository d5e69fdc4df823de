// Stand-in for the Facebook SDK's LoginManager (com.facebook.login), which no registry here serves.
// logIn starts the sign-in screen as an intent (ACTION_LOGIN, with the permissions asked for); that
// screen, outside the app, reports the signed-in user through Profile.setCurrentProfile. logOut
// clears the current profile.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.Profile

class LoginManager private constructor() {
    fun logIn(activity: Activity, callbackManager: CallbackManager, permissions: Collection<String>) {
        activity.startActivity(
            Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, ArrayList(permissions))
        )
    }

    fun logOut() {
        Profile.setCurrentProfile(null)
    }

    companion object {
        const val ACTION_LOGIN = "com.facebook.LOGIN"
        const val EXTRA_PERMISSIONS = "com.facebook.extra.PERMISSIONS"

        private val shared = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = shared
    }
}
