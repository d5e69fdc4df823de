/*
 * Once start is called, every 5 seconds for 100 seconds posts a random featured ad's index to
 * animateScroller.
 */
package lk.hiruads.aphrodite.activities.dashboard

import android.os.CountDownTimer

class RepeaterRandomFeaturedAd(private val viewModel: DashboardViewModel) {
    private val timer = object : CountDownTimer(100000, 5000) {
        override fun onTick(millisUntilFinished: Long) {
            // Throws if featuredAds is null or empty.
            viewModel.animateScroller.postValue(viewModel.featuredAds.value!!.indexOf(viewModel.featuredAds.value!!.random()))
            println("index changed")

        }

        override fun onFinish() {

        }
    }
    fun start(){
        timer.start()
    }
}
