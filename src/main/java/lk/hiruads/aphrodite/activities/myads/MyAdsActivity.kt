/*
 * Shows the stored user's own classified ads one page at a time on a themed Compose screen.
 * MyAdsActivity asks MyAdsViewModel for ads on first creation and passes both view models to
 * MyAdsView. MyAdsView builds a scaffold whose scrolling list holds a profile header read from
 * prefs.user, one StoreItem per entry in classifiedAds, and a pager row. The pager reads
 * pageNumber, previousPageNumber, nextPageNumber and lastPageNumber from currentAdResults. The
 * backward controls overwrite nextPageNumber with previousPageNumber before calling getMyAds,
 * while the forward controls call getMyAds without changing anything.
 */
package lk.hiruads.aphrodite.activities.myads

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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.views.BottomNavigationBar
import lk.hiruads.aphrodite.common.views.StoreItem
import lk.hiruads.aphrodite.common.views.TopBar
import lk.hiruads.aphrodite.system.prefs

/**
 * Hilt entry point; Hilt requires this annotation on activities that receive injected dependencies
 * or Hilt view models.
 */
@AndroidEntryPoint
class MyAdsActivity : Hilt_MyAdsActivity() {

  /**
   * Both view models are created lazily on first access and scoped to this activity, so they
   * outlive configuration changes and keep the loaded page.
   */
  private val commonViewModel by viewModels<CommonViewModel>()
  private val myAdsViewModel by viewModels<MyAdsViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Loads only while no page is held: on recreation after a configuration change the view model
    // survives with the page it shows.
    if (myAdsViewModel.currentAdResults.value.result == null) myAdsViewModel.getMyAds()

    // Closes this activity; it is passed to BottomNavigationBar so a composable can end the screen
    // without holding a reference to the activity.
    val activityKiller: () -> Unit = {
      finish()
    }

    // Replaces the activity's view with the Compose tree; the theme wraps a Surface painted with
    // the theme's background colour.
    setContent {
      SaruwataTheme {
        Surface(color = MaterialTheme.colors.background) {
          MyAdsView(myAdsViewModel, commonViewModel, activityKiller)
        }
      }
    }
  }
}

/**
 * Holds no paging state of its own: every pager decision reads currentAdResults.value at
 * composition or click time, and every load goes through getMyAds.
 */
@Composable
fun MyAdsView(
    myAdsViewModel: MyAdsViewModel,
    commonViewModel: CommonViewModel,
    activityKiller: () -> Unit
) {
    // The top bar gets the common view model and ActivityType.Product.type; the bottom bar gets
    // index 0 and the finishing callback.
    Scaffold(
        topBar = {
            TopBar(
                commonViewModel = commonViewModel,
                ActivityType.Product.type
            )
        },
        bottomBar = {
            BottomNavigationBar(0, activityKiller = activityKiller)
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Remembered across recompositions, so the scroll position is not reset when the
                // ads or page numbers change.
                val state = rememberLazyListState()
                // weight(1f) gives the list all the height left in the Column, which makes it the
                // only scrolling region.
                LazyColumn(modifier = Modifier.weight(1f), state = state) {
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Each prefs.user!! throws NullPointerException if no user is stored,
                            // so a user must be stored before this screen opens. A null or blank
                            // image URL falls back to the bundled profile drawable.
                            if ((prefs.user!!.profileImgUrl).isNullOrBlank()) {
                                Image(
                                    painterResource(id = R.drawable.profile),
                                    contentDescription = "avatar",
                                    modifier = Modifier
                                        .size(64.dp)
                                        .clip(CircleShape)
                                        .border(2.dp, MaterialTheme.colors.secondary, CircleShape),
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                // Loads the remote avatar with Coil; both branches use the same
                                // size, circular clip, border and crop, so the header looks the
                                // same either way.
                                Image(
                                    rememberImagePainter(
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(prefs.user!!.profileImgUrl).build()
                                    ),
                                    contentDescription = "avatar",
                                    modifier = Modifier
                                        .size(64.dp)
                                        .clip(CircleShape)
                                        .border(2.dp, MaterialTheme.colors.secondary, CircleShape),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            Text(
                                text = prefs.user!!.fullName,
                                style = MaterialTheme.typography.subtitle1,
                            )
                            // Shows "Since " followed by whatever propagateDate returns for the
                            // user's sysCreatedOn value.
                            Text(
                                text = "Since ${
                                    myAdsViewModel.propagateDate(
                                        prefs.user!!.sysCreatedOn
                                    )
                                }",
                                style = MaterialTheme.typography.overline,
                            )
                            // Leaves a 10dp gap below the header before the first ad.
                            Box(Modifier.size(10.dp))
                        }
                    }

                    // One list item per ad; the count and each lookup both read
                    // classifiedAds.value, and myAd = true marks every row as belonging to this
                    // user.
                    items(myAdsViewModel.classifiedAds.value.size) { index ->
                        StoreItem(
                            StoreType.Classified,
                            ad = myAdsViewModel.classifiedAds.value[index],
                            myAd = true
                        )
                    }

                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .size(60.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Steps back one page by copying previousPageNumber into
                            // nextPageNumber before reloading. On page 1 the guard turns the click
                            // into a no-op; otherwise it acts the same as the numbered previous
                            // button.
                            IconButton(onClick = {
                                if (myAdsViewModel.currentAdResults.value.pageNumber > 1) {
                                    myAdsViewModel.currentAdResults.value.nextPageNumber =
                                        myAdsViewModel.currentAdResults.value.previousPageNumber
                                    myAdsViewModel.getMyAds()
                                }
                            }) {
                                Icon(Icons.Default.ArrowBack, contentDescription = "First Page")
                            }
                            // The previous-page number appears only after page 1, so on page 1 the
                            // row begins with the back arrow and the current number.
                            if (myAdsViewModel.currentAdResults.value.pageNumber > 1) {
                                IconButton(onClick = {
                                    myAdsViewModel.currentAdResults.value.nextPageNumber =
                                        myAdsViewModel.currentAdResults.value.previousPageNumber
                                    myAdsViewModel.getMyAds()
                                }) {
                                    Text(
                                        text = myAdsViewModel.currentAdResults.value.previousPageNumber.toString(),
                                        style = MaterialTheme.typography.subtitle1
                                    )
                                }
                            }
                            // Shows the current page in the primary colour; the empty onClick
                            // keeps the IconButton look without any action.
                            IconButton(onClick = {}) {
                                Text(
                                    text = myAdsViewModel.currentAdResults.value.pageNumber.toString(),
                                    color = MaterialTheme.colors.primary,
                                    style = MaterialTheme.typography.h5
                                )
                            }
                            // The next-page number is hidden once pageNumber equals
                            // lastPageNumber; for example, on page 4 of 4 only the current number
                            // and the arrows remain.
                            if (myAdsViewModel.currentAdResults.value.lastPageNumber != myAdsViewModel.currentAdResults.value.pageNumber) {
                                // Calls getMyAds without touching nextPageNumber, unlike the
                                // backward controls.
                                IconButton(onClick = {
                                    myAdsViewModel.getMyAds()
                                }) {
                                    Text(
                                        text = myAdsViewModel.currentAdResults.value.nextPageNumber.toString(),
                                        style = MaterialTheme.typography.subtitle1
                                    )
                                }
                            }
                            // On the last page the labelled return exits the click lambda, so no
                            // load is requested; otherwise this arrow acts like the next-number
                            // button.
                            IconButton(onClick = {
                                if (myAdsViewModel.currentAdResults.value.lastPageNumber == myAdsViewModel.currentAdResults.value.pageNumber) {
                                    return@IconButton
                                }
                                myAdsViewModel.getMyAds()
                            }) {
                                Icon(Icons.Default.ArrowForward, contentDescription = "Next Page")
                            }
                        }
                        // Adds 80dp of blank space below the pager, inside the last list item.
                        Spacer(
                            Modifier
                                .height(80.dp)
                                .fillMaxWidth()
                        )
                    }

                }
            }
        }
    )
}

/**
 * The theme body is empty, so the preview renders only its background.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview3() {
    SaruwataTheme {
    }
}
