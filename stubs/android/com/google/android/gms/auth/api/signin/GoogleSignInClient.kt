// Stand-in for Google sign-in's GoogleSignInClient (com.google.android.gms.auth.api.signin), which
// no registry here serves. Its sign-in intent names GoogleSignIn.ACTION_SIGN_IN; no activity of
// this app handles it (the sign-in screen is outside the app).
package com.google.android.gms.auth.api.signin

import android.content.Intent

class GoogleSignInClient internal constructor(internal val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
}
