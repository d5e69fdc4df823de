// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents), which no registry here
// serves. No events are sent anywhere, so activating does nothing.
package com.facebook.appevents

import android.app.Application

object AppEventsLogger {
    @JvmStatic
    fun activateApp(application: Application) {
    }
}
