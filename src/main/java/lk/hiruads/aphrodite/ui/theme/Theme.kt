/*
 * Wraps composable content in MaterialTheme using the light palette below plus Typography and
 * Shapes from sibling files.
 */
package lk.hiruads.aphrodite.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Slots not named here keep lightColors defaults.
 */
private val ColorPalette = lightColors(
  primary = BluePrim,
  primaryVariant = BorderColor,
  secondary = YellowSec,
  secondaryVariant = YellowFon1,
  background = PrimaryVariant2,

  onSurface= OnSurface
)

@Composable
fun SaruwataTheme(
  content: @Composable() () -> Unit
) {


  MaterialTheme(
    colors = ColorPalette,
    typography = Typography,
    shapes = Shapes,
    content = content
  )
}
