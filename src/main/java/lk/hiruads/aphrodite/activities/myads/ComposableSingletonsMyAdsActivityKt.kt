/*
 * Holds three composable lambdas built once as object fields: chevron icons labelled "Previous"
 * and "Next", and a lambda that draws nothing.
 */
package lk.hiruads.aphrodite.activities.myads

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMyAdsActivityKt {

  internal val previousIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.ChevronLeft,
      contentDescription = "Previous"
    )
  }
  internal val nextIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.ChevronRight,
      contentDescription = "Next"
    )
  }
  /**
   * Emits no UI, so it can fill a composable slot that must show nothing.
   */
  internal val emptyContent: @Composable () -> Unit = {
  }
}
