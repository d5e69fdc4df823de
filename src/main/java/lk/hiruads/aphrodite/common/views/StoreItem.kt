/*
 * Draws one listing card that can show either a classified ad or a deal product, depending on
 * `type`. A click opens `ProductActivity` with the matching id. The card has up to three parts in
 * a row: an optional remote image, a text column, and a badge column. The text column has two
 * layouts. The owner layout (`myAd`) shows status and counters, while the public layout shows
 * attribute chips and the posting time. Which object is used (`ad` or `product`) is chosen
 * separately at each step. So the caller must pass the object that every reached branch unwraps
 * with `!!`, or composition throws.
 */
package lk.hiruads.aphrodite.common.views

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import java.text.NumberFormat
import java.util.Locale
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.product.ProductActivity
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.handleTimeAgo
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.common.models.product.Product
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.ui.theme.boostedColor

/**
 * Caller rules: for `StoreType.Deal` pass `product`; for any other type pass `ad`. `myAd` also
 * requires `ad` whatever the type. `noPad` removes the 20dp side padding, and `isNotShowPromoted`
 * hides the badge column.
 */
@SuppressLint("StringFormatInvalid")
@Composable
fun StoreItem(
        type: StoreType = StoreType.Classified,
        product: Product? = null,
        ad: ClassifiedAd? = null,
        noPad: Boolean = false,
        myAd: Boolean = false,
        isNotShowPromoted: Boolean = false
) {
    // The Compose context is captured once here. It is used both to build Coil image requests and
    // to start the product screen from the click handler.
    val context = LocalContext.current

    // Only classified ads can get the boosted background; deal cards are always white.
    val color = if (type == StoreType.Classified) {
        // The `!!` here means a Classified card with no `ad` fails as soon as it composes, before
        // any click.
        if (ad!!.changeBG) boostedColor else Color.White
    } else Color.White

    // The outer box and the card use the same height. It is 200dp in the owner layout, which has
    // room for the counter row, and 140dp otherwise. The 5dp vertical padding spaces cards apart
    // in a list.
    Box(
            modifier = Modifier
                    .height(if (myAd) 200.dp else 140.dp)
                    .fillMaxWidth()
                    .padding(horizontal = if (noPad) 0.dp else 20.dp, vertical = 5.dp)
            ,
            contentAlignment = Alignment.BottomCenter
    ) {
        // The click handler builds an explicit intent with one of two id extras plus `StoreType`,
        // set to the enum's name string.
        Card(
                modifier = Modifier
                        .height(if (myAd) 200.dp else 140.dp)
                        .fillMaxWidth()
                        .clickable {
                            // Only `Deal` uses the product id. Every other `StoreType` falls to
                            // the else branch and needs `ad`.
                            if (type == StoreType.Deal) {
                                context.startActivity(
                                    Intent(context, ProductActivity::class.java)
                                        .putExtra("ProductId", product!!.productId)
                                        .putExtra("StoreType", type.name)
                                )
                            } else {
                                // `ClassifiedAdId` carries the ad's `adId`, and `ProductId` is
                                // never set on this path.
                                context.startActivity(
                                    Intent(context, ProductActivity::class.java)
                                        .putExtra("ClassifiedAdId", ad!!.adId)
                                        .putExtra("StoreType", type.name)
                                )
                            }
                        },
                shape = RoundedCornerShape(5.dp),
                backgroundColor = color
        ) {
            // The image and text column are weighted (0.7 and 1). The badge column has no weight,
            // so it keeps its own width and the other two share what remains. For example, with
            // 340dp left, the image gets about 140dp and the text column about 200dp.
            Row {
                // When the data-saver preference is on, no image request is made and the text
                // column takes all the weighted width.
                if (!prefs.dataSaveEnabled) Image(
                        painter = rememberImagePainter(
                                request = ImageRequest.Builder(context)
                                        .data(
                                                if (type == StoreType.Classified) ad!!.imageUrl
                                                else product!!.productImageUrl
                                        )
                                        .build()
                        ),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .weight(.7f),
                )
                // The 10dp start and top padding separate the text from the image edge and the
                // card's top.
                Column(
                        modifier = Modifier
                                .weight(1f)
                                .padding(start = 10.dp, top = 10.dp)
                ) {
                    // The title comes from `ad.title` for classifieds or `productName` for deals.
                    // It is cut to two lines with an ellipsis.
                    Text(
                            text =
                            if (type == StoreType.Classified) ad!!.title
                            else product!!.productName,
                            style = MaterialTheme.typography.body2,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                    )
                    // Deal cards have no ad: their price is the product's.
                    val price = ad?.price ?: product!!.productPrice.toLong()
                    // A price of zero or less hides the price line. Otherwise it is grouped with
                    // US separators and appended to the `rs_title` string, so 1500000 shows as
                    // that prefix followed by "1,500,000".
                    if (price > 0) Text(
                            text = stringResource(R.string.rs_title) + "${
                                NumberFormat.getNumberInstance(Locale.US).format(price)
                            }",
                            style = MaterialTheme.typography.subtitle2,
                            color = MaterialTheme.colors.primary
                    )
                    // Deals show a subtitle under the price, and other types show the city.
                    if (type == StoreType.Deal) {
                        // The subtitle is hidden both when it is null and when it holds the
                        // literal text "null".
                        if (!(product !!.productSubTitle == "null" || product.productSubTitle == null))
                            Text(
                                    text = product.productSubTitle,
                                    style = MaterialTheme.typography.overline
                            )
                    } else {
                        // The same null-or-"null" rule applies to the city. `toString()` turns the
                        // value into display text once it has passed this check.
                        if (!(ad!!.cityName == "null" || ad.cityName == null))
                            Text(
                                    text = ad.cityName.toString(),
                                    style = MaterialTheme.typography.overline
                            )
                    }
                    // The owner layout reads `ad!!` even when `type` is `Deal`. The public branch
                    // below runs only when an ad exists, so deal cards outside the owner layout
                    // end after the subtitle.
                    if (myAd) {
                        // The status description is drawn in a fixed green, whatever its value.
                        val statusDes = ad!!.classifiedStatusDescription
                        Text(
                                text = statusDes,
                                style = MaterialTheme.typography.overline,
                                color = Color(0xFF24992F)
                        )
                        // This is a 0.4dp light grey divider with 10dp above and below, separating
                        // the status from the counters.
                        Box(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 10.dp)
                                        .height(.4.dp)
                                        .background(Color.LightGray),
                        )
                        // The three counters (favourites, views, calls) are spread evenly across
                        // the full width. Each counter is a number above a small label.
                        Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // Favourites come from `favouriteAdCount`, shown as its plain string
                            // form.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                        text = ad.favouriteAdCount.toString(),
                                        style = MaterialTheme.typography.subtitle1,
                                        color = Color.Black
                                )
                                Text(
                                        text = "Favourites",
                                        color = Color.Black,
                                        style = MaterialTheme.typography.overline
                                )
                            }
                            // Views come from `viewAdCount`.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                        text = ad.viewAdCount.toString(),
                                        style = MaterialTheme.typography.subtitle1,
                                        color = Color.Black
                                )
                                Text(
                                        text = "Views",
                                        color = Color.Black,
                                        style = MaterialTheme.typography.overline
                                )
                            }
                            // Calls come from `callCount`.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                        text = ad.callCount.toString(),
                                        style = MaterialTheme.typography.subtitle1,
                                        color = Color.Black
                                )
                                Text(
                                        text = "Calls",
                                        color = Color.Black,
                                        style = MaterialTheme.typography.overline
                                )
                            }
                        }
                    } else if (ad != null) {
                        // Attribute Mini View
                        if (ad.classifiedAttributes.filter { it.attributeImgUrl != "" }
                                        .isNotEmpty()) Row(
                                horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // The row is drawn only when at least one attribute has a non-empty
                            // image URL, so index 0 always exists here. It is the first such
                            // attribute in list order.
                            AttributeMiniView(
                                    ad.classifiedAttributes
                                            .filter { it.attributeImgUrl != "" }
                                            .take(2)[0]
                            )
                            // A second chip is added only when two or more attributes have image
                            // URLs. At most two chips are ever shown, however many qualify.
                            if (ad.classifiedAttributes
                                            .filter { it.attributeImgUrl != "" }.size > 1) {
                                AttributeMiniView(
                                        ad.classifiedAttributes
                                                .filter { it.attributeImgUrl != "" }
                                                .take(2)[1]
                                )
                            }
                        }
                        // This weighted empty box takes up the column's leftover height. That
                        // pushes the time row to the bottom of the card whether or not attribute
                        // chips are present.
                        Box(modifier = Modifier.weight(1f))
                        // Right-aligned with 10dp bottom padding, so the time sits in the card's
                        // bottom-right corner of the text column.
                        Row(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 10.dp),
                                horizontalArrangement = Arrangement.End
                        ) {
                            // A null or blank `sysCreatedOn` shows no time. Otherwise the string
                            // is passed through `handleTimeAgo()` for display.
                            if (!(ad.sysCreatedOn == null) && ad.sysCreatedOn.isNotBlank()) {
                                Text(
                                        text = ad.sysCreatedOn.handleTimeAgo(),
                                        style = MaterialTheme.typography.overline
                                )
                            }
                        }
                    }
                }
                // Badges appear only in the public listing layout, not in the owner's view or
                // where promotion is not shown.
                if (!myAd && !isNotShowPromoted) {
                    // Each badge checks its own ad flag, so any mix of the three can stack
                    // vertically with 3dp gaps. With no ad (deal cards), all flag checks read as
                    // not true and no badge appears.
                    Column(
                            verticalArrangement = Arrangement.spacedBy(3.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The boost icon uses the same changeBG flag as the background.
                        if (ad?.changeBG == true) {
                            // The boost badge is a remote image loaded through Coil, drawn at 20dp
                            // with 5dp padding.
                            Image(
                                    painter = rememberImagePainter(
                                            request = ImageRequest.Builder(context)
                                                    .data(
                                                            "https://media.example/promotype/BoostAd.png"
                                                    )
                                                    .build()
                                    ),
                                    contentDescription = "quick sale",
                                    contentScale = ContentScale.Fit,
                                    modifier = Modifier
                                            .padding(5.dp)
                                            .size(20.dp)
                            )
                        }
                        // The quick-sale badge is a local drawable at 30dp, larger than the two
                        // remote badges.
                        if (ad?.isQuickSaleAd == true) {
                            Image(
                                    painter = painterResource(id = R.drawable.quick),
                                    contentDescription = "quick sale",
                                    contentScale = ContentScale.Fit,
                                    modifier = Modifier.size(30.dp)
                            )
                        }
                        // The jump badge is loaded remotely the same way as the boost badge.
                        if (ad?.isJumpAd == true)
                            Image(
                                    painter = rememberImagePainter(
                                            request = ImageRequest.Builder(context)
                                                    .data(
                                                            "https://media.example/promotype/jump-up.png"
                                                    )
                                                    .build()
                                    ),
                                    contentDescription = "jump up",
                                    contentScale = ContentScale.Fit,
                                    modifier = Modifier
                                            .padding(5.dp)
                                            .size(20.dp)
                            )
                        // This fixed 30dp box gives the badge column a constant minimum width.
                        // Cards with and without badges then split the remaining width the same
                        // way.
                        Box(modifier = Modifier.size(30.dp))
                    }
                }
            }
        }
    }
}
