/*
 * Jetpack Compose bottom bars for several screens, each a white, 50dp-high Row across the full
 * width. BottomNavigationBar turns taps into activity launches and checks login state in prefs
 * before screens that need a user. ProductBottomBar keeps a remembered flag that shows or hides a
 * Snackbar with the seller's number, and its call button passes to checkPermission. That function
 * either asks for CALL_PHONE or starts a direct call. PostAdBottomBar and PromoteAdBottomBar hold
 * no state of their own: the first passes its tap to PostAdViewModel, and the second lays out a
 * price line beside a button.
 */
package lk.hiruads.aphrodite.common.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.activities.login.LoginActivity
import lk.hiruads.aphrodite.activities.myads.MyAdsActivity
import lk.hiruads.aphrodite.activities.postad.PostAdActivity
import lk.hiruads.aphrodite.activities.postad.PostAdViewModel
import lk.hiruads.aphrodite.activities.product.ProductActivity
import lk.hiruads.aphrodite.activities.profile.ProfileActivity
import lk.hiruads.aphrodite.activities.promotead.PromoteAdViewModel
import lk.hiruads.aphrodite.activities.search.SearchActivity
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.ui.theme.secondaryVariant

/**
 * Only page 0 shows the centre add button. A non-blank selectedCity is passed on to search.
 * activityKiller is called only by the home button, right after DashboardActivity is started.
 */
@Composable
fun BottomNavigationBar(page: Int, selectedCity: String? = "", activityKiller: () -> Unit) {
    // The context is read here in composable scope because LocalContext.current can't be read
    // inside the onClick lambdas; every button's click handler captures this one value.
    val context = LocalContext.current

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White)
    ) {
        // Home starts the dashboard first and only then calls activityKiller, so the new activity
        // is already launched when the caller's callback runs.
        IconButton(onClick = {
            context.startActivity(Intent(context, DashboardActivity::class.java))
            activityKiller()
        }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_home),
                contentDescription = stringResource(R.string.home_btn),
                modifier = Modifier.size(20.dp)
            )
        }
        // A null, empty or whitespace-only city (for example "  ") opens search with no extras,
        // while a value such as "Kandy" is sent under the "City" key.
        IconButton(onClick = {
            if (selectedCity.isNullOrBlank()) {
                context.startActivity(Intent(context, SearchActivity::class.java))
            } else {
                val intent = Intent(context, SearchActivity::class.java)
                intent.putExtra("City", selectedCity)
                context.startActivity(intent)
            }
        }) {
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = stringResource(R.string.search_btn)
            )
        }
        // On any page other than 0 the Row has four icon buttons, spread by SpaceEvenly; on page 0
        // the add button is a fifth, centred item.
        if (page == 0) {
            // Posting needs both an authorized auth state and a stored user. The == true test
            // sends anything but true, including null if isAuthorized can return it, to login. In
            // the layout below, a 50dp button is centred in the 50dp row and then shifted up 20dp,
            // so it stands 20dp above the bar's top edge.
            FloatingActionButton(
                onClick = {
                    if (prefs.readAuthState().isAuthorized() == true && prefs.user != null) {
                        context.startActivity(
                            Intent(
                                context,
                                PostAdActivity::class.java
                            )
                        )
                    } else {
                        context.startActivity(Intent(context, LoginActivity::class.java))
                    }
                },
                modifier = Modifier
                    .size(50.dp)
                    .offset(y = (-20).dp),
                backgroundColor = MaterialTheme.colors.secondary,
                contentColor = MaterialTheme.colors.primary
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = stringResource(R.string.add_btn),
                    modifier = Modifier
                        .absolutePadding(left = 1.dp, right = 1.dp, top = 1.dp, bottom = 1.dp)
                        .size(25.dp),
                )
            }
        }

        // This button checks only prefs.user, not the auth state, so a stored user is enough to
        // open MyAdsActivity.
        IconButton(onClick = {
            if (prefs.user == null) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else context.startActivity(Intent(context, MyAdsActivity::class.java))
        }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_love),
                modifier = Modifier.size(20.dp),
                contentDescription = stringResource(R.string.heart_btn)
            )
        }
        // Profile opens with no login check, whatever the state in prefs.
        IconButton(
            onClick = {
                context.startActivity(Intent(context, ProfileActivity::class.java))
            }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_profile),
                modifier = Modifier.size(20.dp),
                contentDescription = stringResource(R.string.person_btn)
            )
        }
    }
}

/**
 * number is both shown and dialled. activity is needed because permission requests and the
 * rationale check work on an Activity, not a plain Context.
 */
@Composable
fun ProductBottomBar(number: String, activity: ProductActivity) {

    val context = LocalContext.current
    // remember keeps the flag across recompositions, and the pair is split into its value and
    // setter. The bar button and the Snackbar's close button both flip this same flag.
    val (snackbarVisibleState, setSnackBarState) = remember { mutableStateOf(false) }

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White)

    ) {
        // The tap flips the flag, so a first tap shows the number and a second tap hides it again.
        Button(
            onClick = { setSnackBarState(!snackbarVisibleState) },
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = Color.White,
                backgroundColor = MaterialTheme.colors.primary,
            )
        ) {

            // An empty contentDescription here leaves the icon unlabelled for accessibility; the
            // Text beside it carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ic_call),
                modifier = Modifier.size(20.dp),
                contentDescription = ""
            )
            Text(
                text = stringResource(R.string.phone_no),
                style = MaterialTheme.typography.subtitle2,
            )
        }

    }

    // The Snackbar is emitted after the Row as a sibling, so where it appears depends on the
    // layout of whichever parent hosts this composable.
    if (snackbarVisibleState) {
        Snackbar(
            modifier = Modifier
                .height(100.dp)
                .padding(8.dp),
            action = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // Calling goes through the permission check. The Snackbar stays open, so the
                    // user can tap again once permission has been granted.
                    Button(onClick = { checkPermission(context, activity, number) }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_call),
                            contentDescription = "Call",
                            tint = Color.White,
                            modifier = Modifier
                                .size(30.dp)
                                .padding(0.dp)
                        )
                    }

                    // This button exists only while the flag is true, so flipping it here always
                    // hides the Snackbar.
                    Button(
                        onClick = { setSnackBarState(!snackbarVisibleState) },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.secondary,
                            contentColor = Color.Black,
                        )
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "Close Number",
                            tint = Color.White,
                            modifier = Modifier
                                .size(30.dp)
                                .padding(0.dp)
                        )
                    }
                }
            }
        ) {
            Text(
                text = number,
                style = MaterialTheme.typography.h5,

            )
        }
    }
}

/**
 * With CALL_PHONE granted, the number is called at once. Otherwise the permission is requested
 * with request code 42 on the given activity. This function doesn't place the call after a grant;
 * any follow-up depends on how the activity handles the permission result.
 */
fun checkPermission(context: Context, activity: ProductActivity, number: String) {
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CALL_PHONE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CALL_PHONE
            )
        ) {
            // Denied before: ask again, so a call stays possible
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                42
            )
        } else {
            // No explanation needed; request the permission
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                42
            )
        }
    } else {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why it is
        // used only after the permission check passes.
        val intent = Intent(Intent.ACTION_CALL)
        // The number goes into the tel: URI unchanged, so "0112345678" becomes "tel:0112345678".
        intent.data = Uri.parse("tel:$number")
        context.startActivity(intent)
    }
}

/**
 * All work is passed to the view model: a tap calls propagateImageUploadDto, and the bar itself
 * keeps no state.
 */
@Composable
fun PostAdBottomBar(postAdViewModel: PostAdViewModel) {

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White)

    ) {
        // weight(1F) stretches the only button across the whole row, less the 10dp of padding on
        // each side.
        Button(
            onClick = {
                postAdViewModel.propagateImageUploadDto()
            },
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = Color.Black,
                backgroundColor = MaterialTheme.colors.secondary,
            )
        ) {

            Text(
                text = "Promote Your Ad",
                style = MaterialTheme.typography.subtitle2,
            )
        }

    }

}

/**
 * The bar shows a price line and a button; promoteAdViewModel is taken as a parameter but none of
 * the code below reads it.
 */
@Composable
fun PromoteAdBottomBar(promoteAdViewModel: PromoteAdViewModel) {

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White)

    ) {
        // The inner Row keeps the label and the amount together, so SpaceEvenly spaces just two
        // children: this price group and the button.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Price:",
                color = Color.Black,
                style = MaterialTheme.typography.subtitle1
            )
            // The amount is coloured with secondaryVariant to set it apart from the black label
            // before it.
            Text(
                text = " Rs. 1,318",
                color = secondaryVariant,
                style = MaterialTheme.typography.subtitle1
            )

        }
        // With no weight modifier, this button is only as wide as its text plus padding, unlike
        // the full-width buttons in the other bars.
        Button(
            onClick = {

            },
            modifier = Modifier.padding(horizontal = 10.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = Color.Black,
                backgroundColor = MaterialTheme.colors.secondary,
            )
        ) {

            Text(
                text = "Proceed",
                style = MaterialTheme.typography.subtitle2,
            )
        }

    }

}
