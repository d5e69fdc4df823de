/*
 * Shows the screen for promoting a single classified ad. The activity reads the ad id from its
 * launching intent, asks PromoteAdViewModel to load that ad, and then hosts the Compose layout.
 * The layout is a Scaffold with the shared top bar and a promotion bottom bar. Its body is a
 * LazyColumn with a single item: the selected ad, a promotion banner, three duration rows with
 * prices and two benefit cards. Only the ad at the top depends on loaded data; every other row and
 * card shows fixed text and images.
 */
package lk.hiruads.aphrodite.activities.promotead

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.views.PromoteAdBottomBar
import lk.hiruads.aphrodite.common.views.StoreItem
import lk.hiruads.aphrodite.common.views.TopBar

/**
 * Lets Hilt supply this activity's dependencies, which include the view models obtained through
 * viewModels() below.
 */
@AndroidEntryPoint
class PromoteAdActivity : Hilt_PromoteAdActivity() {
    /**
     * viewModels() creates each view model lazily on first access and keeps it across
     * configuration changes. A recreated activity therefore reuses the same instances, and
     * onCreate calls getClassifiedAd on them again.
     */
    private val commonViewModel: CommonViewModel by viewModels()
    private val promoteAdViewModel: PromoteAdViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the fallback when the intent carries no ClassifiedAdId extra, and it reaches
        // getClassifiedAd unchanged.
        val id = intent.getIntExtra("ClassifiedAdId", -1)
        // The load starts before the content is set, and the view reads classifiedAd.value only
        // while it composes.
        promoteAdViewModel.getClassifiedAd(id)
        setContent {
            SaruwataTheme {
                // Surface paints the theme's background colour behind the whole screen.
                Surface(color = MaterialTheme.colors.background) {
                    PromoteAdView(
                        commonViewModel = commonViewModel,
                        promoteAdViewModel = promoteAdViewModel,
                    )
                }
            }
        }
    }
}

/**
 * Takes both view models as parameters instead of obtaining its own. The instances held by the
 * activity are therefore the ones passed on to TopBar and PromoteAdBottomBar.
 */
@Composable
fun PromoteAdView(commonViewModel: CommonViewModel, promoteAdViewModel: PromoteAdViewModel) {
    Scaffold(
        topBar = {
            TopBar(
                commonViewModel = commonViewModel,
                ActivityType.Product.type
            )
        },
        bottomBar = {
            PromoteAdBottomBar(promoteAdViewModel)
        }

    ) {
        // The whole page is one item, so the list measures and draws all of it as a single block.
        // The modifiers give 20 dp of inset on each side and 10 dp above.
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp)
        ) {
            item {
                Text(
                    "Selected Ad for Promotion",
                    modifier = Modifier.padding(vertical = 10.dp),
                    style = MaterialTheme.typography.subtitle2
                )

                // Receives classifiedAd.value exactly as the view model holds it, so until the
                // load finishes StoreItem gets whatever initial value that holds.
                StoreItem(
                    StoreType.Classified,
                    ad = promoteAdViewModel.classifiedAd.value,
                    isNotShowPromoted = true
                )
                // These headings are fixed text; only the StoreItem above uses loaded data.
                Text(
                    "Make your ad stand out",
                    modifier = Modifier.padding(top = 10.dp),
                    style = MaterialTheme.typography.subtitle2
                )
                Text(
                    "Get up to 10x times more responses by applying Ad Promotions.",
                    style = MaterialTheme.typography.overline
                )

                Text(
                    "Select one or more",
                    modifier = Modifier.padding(vertical = 10.dp),
                    style = MaterialTheme.typography.button
                )


                // padding(top = 5.dp) comes after height(120.dp), so the Box has only 115 dp left
                // for its content. The Card's own height(120.dp) is clamped to that, which makes
                // the card 115 dp tall.
                Box(
                    Modifier
                        .height(120.dp)
                        .fillMaxWidth()
                        .padding(top = 5.dp), Alignment.BottomCenter
                ) {

                    // The positional arguments are the modifier, the shape and the background
                    // colour. A 0 dp corner radius gives this banner square corners, unlike the 5
                    // dp cards further down.
                    Card(
                        Modifier
                            .height(120.dp)
                            .fillMaxWidth()
                            .clickable(
                                onClick = {},
                            ),
                        RoundedCornerShape(0.dp),
                        Color.White,

                        content = {
                            Box(Modifier.background(Color.White)) {

                                // This Box is clamped to the card's 115 dp as well, so its
                                // children can be at most 115 dp tall.
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(120.dp)
                                ) {
                                    // With no align modifier this image sits at the Box's
                                    // top-start corner. clip comes before border, so the picture
                                    // is cut to a circle and the border follows the same circle.
                                    Image(
                                        painter = painterResource(id = R.drawable.story_bg),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(110.dp)
                                            .clip(CircleShape)
                                            .border(
                                                0.5.dp,
                                                Color.Gray,
                                                shape = CircleShape
                                            ),
                                        contentScale = ContentScale.FillBounds
                                    )
                                    // size(180.dp) is taller than the 115 dp available, so the
                                    // incoming constraints cut the height to 115 dp while the
                                    // width stays 180 dp. CircleShape rounds the corners by half
                                    // of the shorter side, so this rectangle gets a pill-shaped
                                    // outline instead of a circle.
                                    Image(
                                        painter = painterResource(id = R.drawable.promote),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(180.dp)
                                            .clip(CircleShape)
                                            .border(
                                                0.5.dp,
                                                Color.Gray,
                                                shape = CircleShape
                                            )
                                            .align(Alignment.CenterEnd),
                                        contentScale = ContentScale.FillBounds
                                    )
                                    // Box draws its children in source order, so this title,
                                    // placed last, is painted over any image it overlaps.
                                    Text(
                                        text = stringResource(R.string.promoteTitle),
                                        modifier = Modifier.align(Alignment.CenterStart),
                                        color = Color.Black,
                                        style = MaterialTheme.typography.button,
                                        fontSize = 18.sp
                                    )
                                }
                            }
                        }
                    )
                }
                // The background and border come before the padding, so they cover the full row
                // and the padding only insets the content. SpaceBetween pushes the radio-and-label
                // group to the start and the price to the end.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.primaryVariant)
                        .border(0.5.dp, MaterialTheme.colors.onSurface)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Grouping the radio button and its label in one Row makes SpaceBetween treat
                    // them as a single child.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // selected is the constant true, so the button is always drawn in the
                        // selected state with the theme's primary colour.
                        RadioButton(
                            selected = true,
                            onClick = { },
                            modifier = Modifier.size(30.dp),
                            colors = RadioButtonDefaults.colors(
                                selectedColor = MaterialTheme.colors.primary
                            )
                        )
                        Text(
                            "3 Days",
                            color = Color.Black,
                            style = MaterialTheme.typography.button
                        )
                    }
                    // The price is fixed text and is not tied to the loaded ad.
                    Text(
                        "Rs. 900.00",
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button
                    )
                }

                // Same layout, text and price as the row above.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.primaryVariant)
                        .border(0.5.dp, MaterialTheme.colors.onSurface)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(
                            selected = true,
                            onClick = { },
                            modifier = Modifier.size(30.dp),
                            colors = RadioButtonDefaults.colors(
                                selectedColor = MaterialTheme.colors.primary
                            )
                        )
                        Text(
                            "3 Days",
                            color = Color.Black,
                            style = MaterialTheme.typography.button
                        )
                    }
                    Text(
                        "Rs. 900.00",
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button
                    )
                }

                // Same layout, text and price as the two rows above.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.primaryVariant)
                        .border(0.5.dp, MaterialTheme.colors.onSurface)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(
                            selected = true,
                            onClick = { },
                            modifier = Modifier.size(30.dp),
                            colors = RadioButtonDefaults.colors(
                                selectedColor = MaterialTheme.colors.primary
                            )
                        )
                        Text(
                            "3 Days",
                            color = Color.Black,
                            style = MaterialTheme.typography.button
                        )
                    }
                    Text(
                        "Rs. 900.00",
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button
                    )
                }
                // The top padding here is 20 dp, so inside the 120 dp Box the card is clamped to
                // 100 dp. The 110 dp image below is clamped to 110 by 100 dp, so its CircleShape
                // clip gives rounded ends rather than a perfect circle.
                Box(
                    Modifier
                        .height(120.dp)
                        .fillMaxWidth()
                        .padding(top = 20.dp), Alignment.BottomCenter
                ) {

                    Card(
                        Modifier
                            .height(120.dp)
                            .fillMaxWidth()
                            .clickable(
                                onClick = {},
                            ),
                        RoundedCornerShape(5.dp),
                        Color.White,

                        content = {
                            Box(Modifier.background(Color.White)) {

                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(120.dp)
                                ) {
                                    // align(CenterStart) places this image at the left middle,
                                    // unlike the banner's first image, which sits at top-start.
                                    Image(
                                        painter = painterResource(id = R.drawable.story_bg),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(110.dp)
                                            .clip(CircleShape)
                                            .border(
                                                0.5.dp,
                                                Color.Gray,
                                                shape = CircleShape
                                            )
                                            .align(Alignment.CenterStart),
                                        contentScale = ContentScale.FillBounds
                                    )

                                    // Both this large text and the Column below align CenterEnd
                                    // with the same 30 dp end inset, so their right edges line up.
                                    Text(
                                        text = "1X to 3X",
                                        modifier = Modifier
                                            .padding(end = 30.dp)
                                            .align(Alignment.CenterEnd),
                                        color = MaterialTheme.colors.primary,
                                        style = MaterialTheme.typography.button,
                                        fontSize = 40.sp
                                    )
                                    // The 40 dp top padding makes the Column 40 dp taller than its
                                    // label. Centring that taller block puts the label's centre 20
                                    // dp below the card's centre line, under the large text.
                                    Column(
                                        Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(end = 30.dp, top = 40.dp)
                                    ) {


                                        Text(
                                            text = "More Responses",
                                            modifier = Modifier,
                                            color = Color.Black,
                                            style = MaterialTheme.typography.button,
                                            fontSize = 18.sp
                                        )
                                    }
                                }
                            }
                        }
                    )


                }
                // Same clamping as the card above: 120 dp minus 20 dp of top padding leaves 100 dp
                // for the card.
                Box(
                    Modifier
                        .height(120.dp)
                        .fillMaxWidth()
                        .padding(top = 20.dp), Alignment.BottomCenter
                ) {

                    Card(
                        Modifier
                            .height(120.dp)
                            .fillMaxWidth()
                            .clickable(
                                onClick = {},
                            ),
                        RoundedCornerShape(5.dp),
                        Color.White,

                        content = {
                            Box(Modifier.background(Color.White)) {

                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(120.dp)
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.story_bg),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(110.dp)
                                            .clip(CircleShape)
                                            .border(
                                                0.5.dp,
                                                Color.Gray,
                                                shape = CircleShape
                                            )
                                            .align(Alignment.CenterStart),
                                        contentScale = ContentScale.FillBounds
                                    )

                                    // Same placement and style as the large text in the card
                                    // above; only the string differs.
                                    Text(
                                        text = "%p",
                                        modifier = Modifier
                                            .padding(end = 30.dp)
                                            .align(Alignment.CenterEnd),
                                        color = MaterialTheme.colors.primary,
                                        style = MaterialTheme.typography.button,
                                        fontSize = 40.sp
                                    )
                                    Column(
                                        Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(end = 30.dp, top = 40.dp)
                                    ) {


                                        Text(
                                            text = "Off in Packages",
                                            modifier = Modifier,
                                            color = Color.Black,
                                            style = MaterialTheme.typography.button,
                                            fontSize = 18.sp
                                        )
                                    }
                                }
                            }
                        }
                    )


                }
                // The 100 dp empty Box adds blank space after the last card, so the list can
                // scroll that card up past the bottom edge of the content.
                Box(Modifier.size(100.dp))
            }
        }
    }
}

/**
 * The theme lambda is empty, so the preview shows only the background that showBackground
 * requests.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview2() {
    SaruwataTheme {

    }
}
