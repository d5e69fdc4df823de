/*
 * Draws one featured ad as a 200dp clickable header card inside a lazy list. The class keeps a
 * Context and a DashboardViewModel, and its invoke extension on LazyItemScope is called once per
 * item with an index. That index picks the ad from featuredAds and also builds the click handler,
 * so the card and its click always refer to the same entry. A Box layers the cropped ad photo, a
 * gradient and a text overlay, each 200dp tall so they cover the same area.
 */
package lk.hiruads.aphrodite.activities.dashboard

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.annotation.ExperimentalCoilApi
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import java.text.NumberFormat
import java.util.Locale
import lk.hiruads.aphrodite.R

/**
 * invoke is a member extension on LazyItemScope, so it can only be called with a lazy-list item
 * scope as receiver, which is what makes fillParentMaxWidth available below.
 */
class DashboardScrollHeaderItem(private val context: Context, private val dashboardViewModel: DashboardViewModel) {
    /**
     * rememberImagePainter is part of Coil's experimental API, so callers of invoke must also opt
     * in to ExperimentalCoilApi.
     */
    @ExperimentalCoilApi
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Box draws its children in declaration order: photo first, then the gradient over it,
        // then the text on top. The gradient stays transparent for the top 40% (80dp of 200dp) and
        // then fades to white at the bottom, which lightens the area behind the price and title.
        // The onClick value is built from the same index as the ad read below.
        Box(
            modifier = Modifier
                .fillParentMaxWidth()
                .height(200.dp)
                .clickable(onClick = DashboardScrollItemClick(context, dashboardViewModel, index))) {

            // The index must lie inside featuredAds.value; an index past its end throws while
            // composing instead of drawing an empty card.
            val feature = dashboardViewModel.featuredAds.value[index]

            // background picture
            Image(
                painter = rememberImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(
                            data = feature.imageUrl
                        )
                        .build()
                ),
                contentDescription = "hot product",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentScale = ContentScale.Crop
            )

            // shader
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            0.4f to Color.Transparent,
                            1.0f to Color.White
                        )
                    )
            )

            // content overlay
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {

                // featured ad banner
                Image(
                    painter = rememberImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(
                                data = "https://assets.example/promotype/featured-ad.png"
                            )
                            .build()
                    ),
                    contentDescription = "quick sale",
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 5.dp)
                        .size(20.dp),
                    contentScale = ContentScale.Fit
                )

                // The outer Column uses SpaceBetween, which pins the small banner to the top and
                // this Row to the bottom. The Row has a single child, so its own SpaceBetween
                // leaves that column at the start.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 5.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The price uses US digit grouping whatever the device locale. For example, a
                    // price of 1250000 shows as the rs_title string followed by "1,250,000".
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // price info
                        Text(
                            text = stringResource(R.string.rs_title) + NumberFormat.getNumberInstance(Locale.US).format(feature.price),
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.subtitle1
                        )

                        // title
                        Text(
                            text = feature.title,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
            }
        }
    }
}
