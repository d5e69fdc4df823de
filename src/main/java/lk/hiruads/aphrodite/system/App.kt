/*
 * Starts the Facebook SDK and app event logging at launch, then fills the companion's shared
 * instance, preferences and helper, which the top-level lazy globals read later.
 */
package lk.hiruads.aphrodite.system

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import dagger.hilt.android.HiltAndroidApp
import lk.hiruads.aphrodite.common.CommonFunctions
import lk.hiruads.aphrodite.common.StoreType

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()

        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)

        instance = this
        prefs = Prefs(applicationContext)
        // Each launch overwrites any saved store type with Classified.
        prefs!!.store = StoreType.Classified.name

        common = CommonFunctions()

    }

    companion object {
        lateinit var instance: App
            private set
        var prefs: Prefs? = null
        var common: CommonFunctions? = null

    }

}
