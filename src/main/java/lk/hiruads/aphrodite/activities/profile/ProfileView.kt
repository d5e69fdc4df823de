/*
 * Renders the profile screen in Compose: a header with the stored user's avatar and name, a list
 * of tappable rows that each open a web page through an external viewer, a sign-in or sign-out
 * button, and the app version at the bottom. Everything about the user is read from prefs.user
 * while composing, so both the header and the choice of button depend on whether that value is
 * null. Signing in is only requested through profileViewModel. Signing out clears prefs.user
 * directly and then calls the activityKiller callback that the host passes in.
 */
package lk.hiruads.aphrodite.activities.profile

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.TopBar
import lk.hiruads.aphrodite.system.common
import lk.hiruads.aphrodite.system.prefs

/**
 * This marker makes the function require the same opt-in from its callers, so any host that calls
 * ProfileView must itself opt in to ExperimentalFoundationApi. Within this function,
 * commonViewModel is used only by the top bar.
 */
@ExperimentalFoundationApi
@Composable
fun ProfileView(
    commonViewModel: CommonViewModel,
    profileViewModel: ProfileViewModel,
    activityKiller: () -> Unit
) {

    // The context is read once per composition and captured by every row's click lambda, because a
    // composition local such as LocalContext cannot be read inside a non-composable click handler.
    val ctx = LocalContext.current

    // The top bar receives commonViewModel and the Category activity type. The bottom bar slot is
    // an empty lambda, so it composes nothing below the content.
    Scaffold(topBar = { TopBar(commonViewModel, ActivityType.Category.type) }, bottomBar = {}) {

        // The outer column fills the whole content area and paints the theme background, so the
        // page colour covers the screen however short the list is.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background)
        ) {

            // Every row below shares this 20dp inset on all sides. Widths that use fillMaxWidth
            // are therefore measured against the available width minus 40dp.
            Column(
                modifier = Modifier
                    .padding(20.dp)
            ) {

                // The header row centres the user block horizontally. When no user is stored it
                // has no children and takes no height, so the FAQ row starts at the top of the
                // list.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {

                    // The later prefs.user!! reads inside this block rely on this null check, so
                    // they hold only while prefs.user is still non-null during the same
                    // composition.
                    if (prefs.user != null) {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                        ) {


                            // A null URL and a blank URL both fall back to the bundled profile
                            // drawable, and only a non-blank URL goes to the image loader. For
                            // example, a value of "  " is blank and shows the drawable.
                            if (prefs.user!!.profileImgUrl.isNullOrBlank()) {

                                Image(
                                    painter = painterResource(id = R.drawable.profile),
                                    contentDescription = "avatar",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .size(64.dp)
                                        .clip(CircleShape)
                                        .border(2.dp, MaterialTheme.colors.secondary, CircleShape)
                                )
                            } else {

                                // The painter is remembered across recompositions and loads the
                                // URL through the loader supplied by LocalImageLoader rather than
                                // a loader created here.
                                val painter = rememberImagePainter(
                                    data = prefs.user!!.profileImgUrl,
                                    imageLoader = LocalImageLoader.current
                                )

                                // This uses the same sizing as the placeholder. The image is
                                // cropped to fill a 64dp square, clipped to a circle, and given a
                                // 2dp ring in the secondary colour, so the avatar takes the same
                                // space whether or not a URL exists.
                                Image(
                                    painter = painter,
                                    contentDescription = "avatar",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .size(64.dp)
                                        .clip(CircleShape)
                                        .border(2.dp, MaterialTheme.colors.secondary, CircleShape)
                                )
                            }

                            // fullName sits under the avatar, and Alignment.Start places it at the
                            // column's left edge.
                            Text(
                                text = prefs.user!!.fullName,
                                style = MaterialTheme.typography.subtitle1
                            )
                        }
                    }
                }

                /**FAQ*/
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            // Each menu row is one clickable Row whose handler builds an
                            // ACTION_VIEW intent from a fixed web address. The platform chooses
                            // which installed app opens it, so no page is loaded inside this
                            // screen.
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://classifieds.example/home/faq")
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The image weight of 0.3 and the text weight of 1 split the row width. Out of
                    // a total weight of 1.3, the icon gets about 23 percent and the label about 77
                    // percent, so a 320dp row gives roughly 74dp and 246dp. ContentScale.Fit keeps
                    // the icon's aspect ratio inside its slot.
                    Image(
                        painter = painterResource(id = R.drawable.faq),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.weight(0.3f)
                    )

                    // The label is resolved from string resources for the current configuration.
                    // The caption typography keeps it at the theme's small text size.
                    Text(
                        text = stringResource(R.string.faq_label),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.weight(1f)
                    )
                }

                /** How to sell fast*/
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            // This row uses the same icon-and-label layout as the FAQ row. Only
                            // the drawable, the label resource and the target address differ.
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://classifieds.example")
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.how_to_sell_fast),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.weight(0.3f)
                    )

                    Text(
                        text = stringResource(R.string.how_to_sell_label),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.weight(1f)
                    )
                }

                /**Membership*/
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            // The membership row and the advertisements row below open the same
                            // address, so only their icon and label tell them apart.
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://classifieds.example/")
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.membership),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.weight(0.3f)
                    )

                    Text(
                        text = stringResource(R.string.membership_label),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.weight(1f)
                    )
                }

                /**Advertisements*/
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://classifieds.example/")
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.ad_promotion),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.weight(0.3f)
                    )

                    Text(
                        text = stringResource(R.string.ad_promo_label),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.weight(1f)
                    )
                }

                /** Contact Us*/
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            // The contact row opens the FAQ page address with a fragment
                            // identifier appended, so it lands on the same page as the FAQ row
                            // with that anchor.
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://classifieds.example/home/faq#contact")
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.contact_us),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.weight(0.3f)
                    )

                    Text(
                        text = stringResource(R.string.contact_us_label),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.weight(1f)
                    )
                }

                /** term and conditions*/
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            // The terms row and the privacy row below each open their own page
                            // under the same site as the other rows.
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://classifieds.example/home/terms")
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.term_and_con),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.weight(0.3f)
                    )

                    Text(
                        text = stringResource(R.string.t_n_c_label),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.weight(1f)
                    )
                }

                /** Privacy Policy*/
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clickable {
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://classifieds.example/home/privacy")
                                )
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.privacy_policy),
                        contentDescription = "bed_room",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.weight(0.3f)
                    )

                    Text(
                        text = stringResource(R.string.privacy_policy_label),
                        style = MaterialTheme.typography.caption,
                        modifier = Modifier.weight(1f)
                    )
                }

                // Exactly one of the two buttons is composed. Which one depends on whether
                // prefs.user is null during this composition.
                if (prefs.user == null) {

                    // Signing in does not touch prefs here. The button only posts true to
                    // profileViewModel.appAuthInitiate, and the actual sign-in happens wherever
                    // that value is observed. The 10dp horizontal padding comes after the 48dp
                    // height, so it insets the button 10dp on each side within the full width.
                    // That makes it 20dp narrower than the sign-out button.
                    Button(
                        onClick = { profileViewModel.appAuthInitiate.postValue(true) },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = 20.dp)
                            .height(48.dp)
                            .padding(horizontal = 10.dp),
                        shape = RoundedCornerShape(3.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = Color.White
                        )
                    ) {
                        Text(text = "Sign in")
                    }
                } else {
                    // The stored user is cleared before activityKiller runs, so prefs.user is
                    // already null by the time the callback is invoked.
                    Button(
                        onClick = {
                            prefs.user = null
                            activityKiller()
                        },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = 20.dp)
                            .height(48.dp),
                        shape = RoundedCornerShape(3.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.secondary,
                            contentColor = Color.Black
                        )
                    ) {
                        Text(text = "Sign out")
                    }

                }

                /**Version Info*/
                Row(
                    modifier = Modifier.fillMaxSize(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {

                    // The version row is last in the column and uses fillMaxSize, so it takes all
                    // the remaining height. Alignment.Bottom then pins the text to the bottom edge
                    // of the padded area, with common.appVersion inserted after the word Version.
                    Text(
                        text = "Version ${common.appVersion}",
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    }
}
