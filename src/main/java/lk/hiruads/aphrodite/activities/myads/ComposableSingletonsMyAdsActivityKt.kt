package lk.hiruads.aphrodite.activities.myads

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable

/**
 * Held once in this object, so every use shares the same composable content instances.
 */
internal object ComposableSingletonsMyAdsActivityKt {

  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.ChevronLeft,
      contentDescription = "Previous"
    )
  }
  internal val lambda_2: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.ChevronRight,
      contentDescription = "Next"
    )
  }
  /**
   * Empty content that draws nothing.
   */
  internal val lambda_3: @Composable () -> Unit = {
  }
}
