/*
 * Builds the dashboard screen in Compose. A modal bottom sheet wraps a loading dialog and a
 * scaffold with top bar, bottom navigation and content, and the sheet itself lists items from
 * DashboardListContent. The sheet state and coroutine scope are shared by the main content and the
 * sheet content. DashboardScrollHeader shows the featured ads in a snapping row that scrolls on
 * its own every five seconds.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.activities.postad.DropDownValue
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.system.Result

@ExperimentalMaterialApi
@Composable
fun Dashboard(
    commonViewModel: CommonViewModel,
    dashboardViewModel: DashboardViewModel,
    activityKiller: () -> Unit,
    callback: Result<DropDownValue, String>,
    textFieldCallback: Result<FieldValue, String>
) {
    // Starts hidden and is passed to both DashboardContent and the sheet list, so either side can
    // open or close the same sheet.
    val bottomState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Showing and hiding the sheet are suspend calls, so they need a scope tied to this
    // composition.
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        content = {
            if (dashboardViewModel.isLoading.value && dashboardViewModel.isConsented.value) {
                Dialog(
                    onDismissRequest = { LoadingResetAction(dashboardViewModel)() },
                    properties = DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false
                    )
                ) {
                    DashboardLoadingContent()
                }
            }
            if (dashboardViewModel.isConsented.value) {
                // Nothing of the dashboard is composed until consent is given; only the sheet
                // layout remains.
                Scaffold(
                    topBar = { DashboardTopBar(commonViewModel = commonViewModel) },
                    bottomBar = {
                        DashboardBottomNavigation(
                            activityKiller = activityKiller,
                            dashboardViewModel = dashboardViewModel
                        )
                    },
                    content = {
                        DashboardContent(
                            activityKiller = activityKiller,
                            dashboardViewModel = dashboardViewModel,
                            commonViewModel = commonViewModel,
                            bottomState = bottomState
                        )(it)
                    }
                )
            }
        },
        sheetState = bottomState,
        sheetContent = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
            ) {
                // Applied to the LazyColumn's list scope, so the items it builds become rows of
                // the sheet.
                DashboardListContent(
                    callback = callback,
                    dashboardViewModel = dashboardViewModel,
                    scope = scope,
                    bottomState = bottomState,
                    textFieldCallback = textFieldCallback
                )(this)
            }
        }
    )
}

@OptIn(ExperimentalSnapperApi::class)
@Composable
fun DashboardScrollHeader(dashboardViewModel: DashboardViewModel) {
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Starts a featured-ads scroll every 5 seconds for as long as the header is shown
    LaunchedEffect(Unit) {
        while (true) {
            // Each tick runs in its own coroutine, so a slow scroll does not stretch the
            // five-second cadence.
            scope.launch {
                dashboardScrollTick(
                    dashboardViewModel = dashboardViewModel,
                    lazyListState = lazyListState
                )
            }
            // The loop ends only when LaunchedEffect is cancelled, which happens when the header
            // leaves composition.
            delay(5000)
        }
    }
    LazyRow(
        state = lazyListState,
        flingBehavior = rememberSnapperFlingBehavior(
            lazyListState = lazyListState
        )
    ) {
        // One item per featured ad, read from view-model state so the row recomposes when the list
        // changes.
        items(dashboardViewModel.featuredAds.value.size) {
            // Builds a fresh item object for each index and invokes it with that index.
            with(DashboardScrollHeaderItem(context = context, dashboardViewModel = dashboardViewModel)) { invoke(it) }
        }
    }
}

@Composable
fun FeaturedAdScrollItem(classifiedAd: ClassifiedAd) {
    val context = LocalContext.current
}

// Shown in the loading dialog while isLoading is set.
@Composable
fun DashboardLoadingContent() {
    // The padding keeps the spinner clear of the dialog's edges.
    Box(modifier = Modifier.padding(20.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
