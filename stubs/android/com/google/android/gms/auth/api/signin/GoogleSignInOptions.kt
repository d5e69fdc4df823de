// Stand-in for Google sign-in's GoogleSignInOptions (com.google.android.gms.auth.api.signin),
// which no registry here serves. Only the builder calls the app makes.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(
    internal val idTokenClientId: String?,
    internal val emailRequested: Boolean
) {
    class Builder(options: GoogleSignInOptions) {
        private var idTokenClientId = options.idTokenClientId
        private var emailRequested = options.emailRequested

        fun requestIdToken(serverClientId: String): Builder {
            idTokenClientId = serverClientId
            return this
        }

        fun requestEmail(): Builder {
            emailRequested = true
            return this
        }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(idTokenClientId, emailRequested)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
