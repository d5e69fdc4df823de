/*
 * Fixed, fully opaque (alpha FF) ARGB colors; Theme.kt maps several into the Material palette.
 */
package lk.hiruads.aphrodite.ui.theme

import androidx.compose.ui.graphics.Color

val BluePrim = Color(0xFF0080FF)

val YellowSec=Color(0xFFFFE45C)
val YellowTrans=Color(0xFFFFECBB)
val YellowFon1= Color(0xFF8B7400)

val WhiteVar= Color(0xFFF8FCFF)

/**
 * Declared var, but ColorPalette copies values when it initializes.
 */
var PrimaryVariant2 =Color(0xFFECF4F9)
var OnSurface= Color(0xFF757575)
var BorderColor= Color(0xFFD4E7F3)
var secondaryVariant= Color(0xFFFF6348)
var boostedColor= Color(0xFFEDEDE6)
