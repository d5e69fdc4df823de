// Stand-in for the Facebook SDK's FacebookSdk (com.facebook), which no registry here serves.
// There is no Facebook service to set up, so initializing does nothing.
package com.facebook

import android.content.Context

object FacebookSdk {
    @JvmStatic
    fun sdkInitialize(applicationContext: Context) {
    }
}
