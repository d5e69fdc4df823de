/*
 * Creates a large banner AdView for placement between list rows. Each call makes a new view and
 * starts loading an ad into it.
 */
package lk.hiruads.aphrodite.activities.dashboard

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class LargeBannerAdFactory(
    private val dashboardViewModel: DashboardViewModel
) : (Context) -> AdView {

    override fun invoke(context: Context): AdView {
        return AdView(context).apply {
            setAdSize(AdSize.LARGE_BANNER)
            // bannerOnCenter is read once here, so a later change does not reach existing views.
            adUnitId = dashboardViewModel.bannerOnCenter.value
            loadAd(AdRequest.Builder().build())
        }
    }
}
