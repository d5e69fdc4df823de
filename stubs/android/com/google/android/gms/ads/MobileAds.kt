// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), which no registry here
// serves. Written from the app's call: there is no ad service, so initializing only reports that
// it is done.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, onComplete: () -> Unit) {
        onComplete()
    }
}
