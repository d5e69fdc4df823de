/*
 * Builds the product detail screen in Jetpack Compose for either a deal or a classified ad, with
 * StoreType choosing which ProductViewModel state each field reads. ProductPage wraps the screen
 * in a Scaffold with a top bar, a bottom bar for calling the seller, and a scrolling list.
 * ProductTopView draws the header part of that list: an image carousel, the title block with
 * promotion badges, the price, the attributes and the description. Every value is read from the
 * view model's state holders while composing, so a change to product, classifiedAd or postedOn
 * recomposes the affected text and images.
 */
package lk.hiruads.aphrodite.activities.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import java.text.NumberFormat
import java.util.Locale
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.views.AttributeView
import lk.hiruads.aphrodite.common.views.ProductBottomBar
import lk.hiruads.aphrodite.common.views.TopBar

/**
 * Puts the screen's three slots together. The page body comes from ProductLazyColumnContent, which
 * gets the same view model and store type that ProductTopView branches on.
 */
@Composable
fun ProductPage(
    commonViewModel: CommonViewModel,
    productViewModel: ProductViewModel,
    type: StoreType,
    activity: ProductActivity
) {
    // Kotlin's split always returns at least one element, so first() cannot throw. A number with
    // no comma is passed through whole, and an empty contact string passes an empty string.
    Scaffold(
        topBar = {
            TopBar(commonViewModel, ActivityType.Product.type)
        },
        bottomBar = {
            // Only the first of the comma separated contact numbers is used
            ProductBottomBar(
                productViewModel.classifiedAd.value.contactNumber.split(",").first(),
                activity
            )
        },
        content = {
            // The page, the similar ads and the banners. The horizontal LazyRow inside the page
            // is allowed because it scrolls on a different axis from the LazyColumn.
            LazyColumn(content = ProductLazyColumnContent(productViewModel, type))
        }
    )
}

/**
 * Draws the top part of the product page, switching between product and classified ad data on
 * type. Snapper is an experimental API, so the opt-in is required.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun ProductTopView(
    productViewModel: ProductViewModel,
    type: StoreType
) {
    // The list state is remembered so the carousel keeps its scroll position across
    // recompositions. The snapper fling behavior reads the same state so that a fling stops on an
    // image boundary rather than part way between two images.
    val listState = rememberLazyListState()
    val flingBehavior =
        rememberSnapperFlingBehavior(listState)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        // Deals show the product's images, other types the classified ad's. An empty image list
        // leaves the row empty.
        LazyRow(
            state = listState,
            flingBehavior = flingBehavior,
            content = {
                if (type == StoreType.Deal)
                    items(productViewModel.product.value.productImages.orEmpty()) {
                        // For deals each productImage value is handed straight to Coil, which
                        // loads it asynchronously.
                        Image(painter = rememberImagePainter(it.productImage), contentDescription = "product")
                    }
                else items(productViewModel.classifiedAd.value.classifiedImages.size) { index ->
                    ProductImageItem(productViewModel)(this, index)
                }
            }
        )

        // The white background sets the title and price block apart from the themed page
        // background around it.
        Box(
            modifier = Modifier
                .background(Color.White)
        ) {
            Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 5.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Column {
                        // Deal or classified ad title
                        Text(
                            if (type == StoreType.Deal) productViewModel.product.value.productName
                            else productViewModel.classifiedAd.value.title,
                            style = MaterialTheme.typography.subtitle2
                        )

                        // The subtitle line is shown only when the product's subtitle is neither
                        // null nor the literal text "null". For non-deal types that line still
                        // takes its place in the column but shows an empty caption.
                        if (productViewModel.product.value.productSubTitle != "null" && productViewModel.product.value.productSubTitle != null)
                            Text(
                                text = if (type == StoreType.Deal) productViewModel.product.value.productSubTitle.toString() else "",
                                style = MaterialTheme.typography.caption
                            )
                        // The text is the localized posted_on resource, then a space, then
                        // postedOn's current value as it stands.
                        Text(
                            text = stringResource(R.string.posted_on) + " " + productViewModel.postedOn.value,
                            fontStyle = FontStyle.Italic,
                            style = MaterialTheme.typography.caption
                        )
                    }

                    // Each badge checks its flag with == true, so only a true value draws the 20
                    // dp icon. They always appear in the order quick sale, boost, jump up,
                    // featured.
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        if (productViewModel.classifiedAd.value.isQuickSaleAd == true) {
                            Image(
                                painter =
                                rememberImagePainter(
                                    data = "https://assets.example/promotype/quicksale.png"
                                ),
                                contentDescription = "quick sale",
                                modifier = Modifier.size(20.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                        if (productViewModel.classifiedAd.value.isBoostAd == true) {
                            Image(
                                painter =
                                rememberImagePainter(
                                    data = "https://assets.example/promotype/BoostAd.png"
                                ),
                                contentDescription = "boosted",
                                modifier = Modifier.size(20.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                        if (productViewModel.classifiedAd.value.isJumpAd == true) {
                            Image(
                                painter =
                                rememberImagePainter(
                                    data = "https://assets.example/promotype/jump-up.png"
                                ),
                                contentDescription = "jump up",
                                modifier = Modifier.size(20.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                        if (productViewModel.classifiedAd.value.isFeaturedAd == true) {
                            Image(
                                painter =
                                rememberImagePainter(
                                    data = "https://assets.example/promotype/featured-ad.png"
                                ),
                                contentDescription = "featured Ad",
                                modifier = Modifier.size(20.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
                // A 1 dp rule in the theme's primaryVariant colour separates the title block from
                // the price row.
                Box(
                    modifier = Modifier
                        .padding(vertical = 5.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.colors.primaryVariant)
                )

                Row(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 5.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The US number format groups thousands with commas. A price of 1250000 is
                    // therefore shown as "1,250,000", directly after the rs_title resource text
                    // with no space added. The price comes from the product for deals and from the
                    // classified ad for every other type.
                    Text(
                        text = stringResource(R.string.rs_title) + NumberFormat.getNumberInstance(
                            Locale.US
                        )
                            .format(if (type == StoreType.Deal) productViewModel.product.value.productPrice else productViewModel.classifiedAd.value.price),
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.subtitle1
                    )
                    // This flag is read from the classified ad whatever the store type is, so the
                    // label depends on classifiedAd state even on a deal page.
                    if (productViewModel.classifiedAd.value.isNegotiable)
                        Text("Negotiable", fontStyle = FontStyle.Italic, style = MaterialTheme.typography.caption)
                }

                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.colors.primaryVariant)
                )
            }
        }

        // Each classified attribute gets one AttributeView, in list order. Deals skip this step,
        // and an empty attribute list adds nothing.
        if (type != StoreType.Deal)
            for (attribute in productViewModel.classifiedAd.value.classifiedAttributes)
                AttributeView(attribute)

        // Padding is applied after background, so the white fill also covers the 30 dp by 10 dp
        // inset around the description.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(Color.White)
                .padding(horizontal = 30.dp, vertical = 10.dp)
        ) {
            Column {
                Text(
                    "Description",
                    style = MaterialTheme.typography.caption,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    if (type == StoreType.Deal) productViewModel.product.value.productDescription.toString()
                    else productViewModel.classifiedAd.value.description.toString(),
                    style = MaterialTheme.typography.caption,
                )
            }
        }

        ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = Color.Black
        )
        // This row holds only the heading. ProductTopView itself draws no similar ads under it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text("Similar ads", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
        }
    }
}
