// Stand-in for the Facebook SDK's Profile (com.facebook), which no registry here serves. Holds the
// fields the app reads; setting the current profile tells every tracking ProfileTracker.
package com.facebook

import android.net.Uri

class Profile(
    val id: String?,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val name: String? = null,
    val linkUri: Uri? = null,
    val pictureUri: Uri? = null
) {
    companion object {
        private var current: Profile? = null

        @JvmStatic
        fun getCurrentProfile(): Profile? = current

        /** Trackers hear of it only when profile is not already the current one. */
        @JvmStatic
        fun setCurrentProfile(profile: Profile?) {
            val old = current
            current = profile
            if (old !== profile) {
                ProfileTracker.notifyChanged(old, profile)
            }
        }
    }
}
