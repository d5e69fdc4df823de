// Stand-in for Google sign-in's GoogleSignInAccount (com.google.android.gms.auth.api.signin), which
// no registry here serves. Holds the account fields the app reads; GoogleSignIn fills them from the
// sign-in result intent.
package com.google.android.gms.auth.api.signin

import android.net.Uri

class GoogleSignInAccount internal constructor(
    val id: String?,
    val idToken: String?,
    val email: String?,
    val displayName: String?,
    val givenName: String?,
    val familyName: String?,
    val photoUrl: Uri?
)
