// Stand-in for Google sign-in's GoogleSignIn (com.google.android.gms.auth.api.signin), which no
// registry here serves. Written from the app's calls: the sign-in result intent carries the account
// as the EXTRA_* extras below (a test or another sign-in screen builds it with them).
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN"

    const val EXTRA_ID = "com.google.android.gms.auth.extra.ID"
    const val EXTRA_ID_TOKEN = "com.google.android.gms.auth.extra.ID_TOKEN"
    const val EXTRA_EMAIL = "com.google.android.gms.auth.extra.EMAIL"
    const val EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.extra.DISPLAY_NAME"
    const val EXTRA_GIVEN_NAME = "com.google.android.gms.auth.extra.GIVEN_NAME"
    const val EXTRA_FAMILY_NAME = "com.google.android.gms.auth.extra.FAMILY_NAME"

    /** A string; parsed into GoogleSignInAccount.photoUrl. */
    const val EXTRA_PHOTO_URL = "com.google.android.gms.auth.extra.PHOTO_URL"

    /** Status code of the ApiException when the result carries no account. */
    private const val SIGN_IN_FAILED = 12500

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(options)

    /**
     * The account in data's extras; the task fails with an ApiException when data is null or has
     * neither EXTRA_ID nor EXTRA_EMAIL.
     */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data == null || (!data.hasExtra(EXTRA_ID) && !data.hasExtra(EXTRA_EMAIL))) {
            return Task.failure(ApiException(SIGN_IN_FAILED))
        }
        return Task.success(
            GoogleSignInAccount(
                id = data.getStringExtra(EXTRA_ID),
                idToken = data.getStringExtra(EXTRA_ID_TOKEN),
                email = data.getStringExtra(EXTRA_EMAIL),
                displayName = data.getStringExtra(EXTRA_DISPLAY_NAME),
                givenName = data.getStringExtra(EXTRA_GIVEN_NAME),
                familyName = data.getStringExtra(EXTRA_FAMILY_NAME),
                photoUrl = data.getStringExtra(EXTRA_PHOTO_URL)?.let { Uri.parse(it) }
            )
        )
    }
}
