// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), which no registry here
// serves. Only the sizes the app uses, in dp.
package com.google.android.gms.ads

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmField
        val LARGE_BANNER = AdSize(320, 100)
    }
}
