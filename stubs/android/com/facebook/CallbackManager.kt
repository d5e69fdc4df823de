// Stand-in for the Facebook SDK's CallbackManager (com.facebook), which no registry here serves.
// The app only creates one to hand to LoginManager.logIn; the sign-in result arrives as the
// current Profile instead.
package com.facebook

interface CallbackManager {
    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {}
    }
}
