// Stand-in for the Facebook SDK's ProfileTracker (com.facebook), which no registry here serves.
// A tracker starts tracking when made and hears each change of Profile's current profile until
// stopTracking.
package com.facebook

import java.util.concurrent.CopyOnWriteArrayList

abstract class ProfileTracker {
    init {
        trackers.add(this)
    }

    protected abstract fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?)

    fun stopTracking() {
        trackers.remove(this)
    }

    internal companion object {
        private val trackers = CopyOnWriteArrayList<ProfileTracker>()

        fun notifyChanged(oldProfile: Profile?, currentProfile: Profile?) {
            for (tracker in trackers) {
                tracker.onCurrentProfileChanged(oldProfile, currentProfile)
            }
        }
    }
}
