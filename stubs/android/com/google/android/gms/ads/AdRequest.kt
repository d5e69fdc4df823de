// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which no registry here
// serves. An empty request: there is no ad service to send it to.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
