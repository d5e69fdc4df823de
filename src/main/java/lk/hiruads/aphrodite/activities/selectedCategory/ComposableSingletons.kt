/*
 * Holds two composable lambdas, created once and reused, that draw left and right chevron icons
 * for "Previous" and "Next" controls.
 */
package lk.hiruads.aphrodite.activities.selectedCategory

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts from the composable lambda instance to Function2 are unchecked, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsSelectedCategoryActivity {
  /**
   * A fixed key and no tracking, since the lambda captures no state.
   */
  internal val previousIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-985542603,
      false) @Composable {
    Icon(imageVector = Icons.Filled.ChevronLeft, contentDescription = "Previous")
  } as Function2<Composer, Int, Unit>

  internal val nextIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-985539089,
      false) @Composable {
    Icon(imageVector = Icons.Filled.ChevronRight, contentDescription = "Next")
  } as Function2<Composer, Int, Unit>
}
