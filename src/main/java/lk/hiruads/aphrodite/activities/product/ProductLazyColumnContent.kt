/*
 * Fills the product page's lazy list in a fixed order: a header item with a banner ad, one
 * classified card per similar ad, one deal card per product, and a closing item with another
 * banner and spacing. The class is itself a LazyListScope lambda, so it can be passed straight to
 * a LazyColumn as its content. The list sizes are read from the view model when this content is
 * built.
 */
package lk.hiruads.aphrodite.activities.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.views.StoreItem

// Product page list: header with a banner, the similar ads (a deal's sub-category products), then a
// footer banner and bottom spacing.
internal class ProductLazyColumnContent(
    private val productViewModel: ProductViewModel,
    private val type: StoreType
): (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            ProductTopView(
                productViewModel = productViewModel,
                type = type
            )

            // The factory runs only when the view is created. Its ad unit id is therefore read,
            // and its request sent, once for that view rather than on every recomposition.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context ->
                    AdView(context).apply {
                        adSize = AdSize.LARGE_BANNER
                        adUnitId = productViewModel.bannerOnFooter.value
                        loadAd(AdRequest.Builder().build())
                    }
                }
            )
        }

        // The count is taken now, but each row reads the list again at its index. If the list
        // shrinks before the rows compose, a row can index past its end.
        lazyColumn.items(productViewModel.similarAds.value.size) { index ->
            StoreItem(ad = productViewModel.similarAds.value[index], type = StoreType.Classified)
        }
        // A deal's sub-category products follow it as deal cards.
        lazyColumn.items(productViewModel.products.value.size) { index ->
            StoreItem(product = productViewModel.products.value[index], type = StoreType.Deal)
        }

        lazyColumn.item {
            // A separate AdView from the header's is built here with the same size and ad unit id.
            // It loads its own request when it is created.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context ->
                    AdView(context).apply {
                        adSize = AdSize.LARGE_BANNER
                        adUnitId = productViewModel.bannerOnFooter.value
                        loadAd(AdRequest.Builder().build())
                    }
                }
            )

            // The empty 100 dp box leaves blank space below the footer banner at the end of the
            // list.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
            )
        }
    }
}
