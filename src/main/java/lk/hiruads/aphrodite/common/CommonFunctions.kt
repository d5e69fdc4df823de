/*
 * Switches the app's language at runtime and exposes fixed configuration strings. changeLanguage
 * applies the Locale for a language number to the resource configuration, the JVM default and the
 * layout direction. Unless it is the initial call, it then runs the caller's callback and starts
 * the activity that matches an ActivityType number. getLangSign lives in the companion object, so
 * it can be called without an instance.
 */
package lk.hiruads.aphrodite.common

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

import java.util.Locale

import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.activities.locationList.LocationListActivity
import lk.hiruads.aphrodite.activities.search.SearchActivity

class CommonFunctions {

    /**
     * Only the Main, District and Search types start an activity; with any other type the callback
     * still runs but nothing new is opened.
     */
    fun changeLanguage(
        lang: Int,
        initialCall: Boolean = true,
        resources: Resources,
        context: Context,
        activityKiller: () -> Unit,
        type: Int = ActivityType.Main.type
    ) {
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(getLangSign(lang))
        Locale.setDefault(getLangSign(lang))
        configuration.setLayoutDirection(getLangSign(lang))
        // Writing the changed configuration back to resources makes later resource lookups use the
        // new locale.
        resources.updateConfiguration(configuration, displayMetrics)
        if (!initialCall) {
            // The callback runs before the new activity starts; e.g. lang 1 with type 1 applies
            // Locale("si") and opens SearchActivity.
            activityKiller.invoke()
            if (type == ActivityType.Main.type)
                context.startActivity(
                    Intent(
                        context,
                        DashboardActivity::class.java
                    )
                )
            else if (type == ActivityType.District.type)
                context.startActivity(
                    Intent(
                        context,
                        LocationListActivity::class.java
                    )
                )
            else if (type == ActivityType.Search.type)
                context.startActivity(
                    Intent(
                        context,
                        SearchActivity::class.java
                    )
                )
        }
    }

    companion object{
        /**
         * Any number other than 1 or 2, including negatives, falls back to English.
         */
        fun getLangSign(lang: Int): Locale {
            return when(lang){
                0 -> Locale("en")
                1 -> Locale("si")
                2 -> Locale("ta")
                else -> Locale("en")
            }
        }
    }

    val baseUrl: String
        get() {
            return "api.classifieds.example"
        }
    val identityUrl: String
        get() {
            return "login.classifieds.example"
        }
    val googleClientId: String
        get() {
            return "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
        }

    val adUnitId:String
        get() {
            return "YOUR_AD_UNIT_ID"
        }

    val appVersion:String
        get(){
            return "2.0.20"
        }
}
