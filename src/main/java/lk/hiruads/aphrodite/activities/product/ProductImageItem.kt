/*
 * Draws one entry of a lazy image list. The class is itself a composable function that takes the
 * item scope and an index, so a lazy list can call it once per item. It reads the image URL at
 * that index from the view model's classified ad and loads it through Coil into a cropped 300 dp
 * box. It then stacks the half-transparent logo in the centre.
 */
package lk.hiruads.aphrodite.activities.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import lk.hiruads.aphrodite.R

// One product image with the logo overlaid in the centre.
internal class ProductImageItem(
    private val productViewModel: ProductViewModel
): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // with(scope) makes the LazyItemScope the receiver, which fillParentMaxWidth needs in
        // order to size the box against the list's width.
        with(scope) {
            Box(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .height(300.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The index is not checked, so an index at or past the size of classifiedImages
                // throws; the caller's item count must come from that same list.
                val imageUrl = productViewModel.classifiedAd.value.classifiedImages[index].imageUrl

                Image(
                    painter = rememberImagePainter(imageUrl),
                    contentDescription = "house",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp),
                    contentScale = ContentScale.Crop,
                )

                // The logo is drawn second so it sits on top of the photo, and alpha 0.5f lets the
                // photo show through it.
                Image(
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = "house",
                    modifier = Modifier
                        .height(50.dp),
                    contentScale = ContentScale.Crop,
                    alpha = 0.5f
                )
            }
        }
    }
}
