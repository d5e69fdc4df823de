/*
 * Opens the product screen for the featured classified ad at a fixed position in the dashboard's
 * list when invoked as a click callback.
 */
package lk.hiruads.aphrodite.activities.dashboard

import android.content.Context
import android.content.Intent

import lk.hiruads.aphrodite.activities.product.ProductActivity
import lk.hiruads.aphrodite.common.StoreType

class DashboardScrollItemClick(private val context: Context, private val dashboardViewModel: DashboardViewModel, private val index: Int): () -> Unit {
    override fun invoke() {
        val intent = Intent(context, ProductActivity::class.java)
        // The list is read at click time, so after the list rotates, the same index points at
        // whichever ad now sits there.
        intent.putExtra("ClassifiedAdId", dashboardViewModel.featuredAds.value[index].adId)
        intent.putExtra("StoreType", StoreType.Classified.name)
        context.startActivity(intent)
    }
}
