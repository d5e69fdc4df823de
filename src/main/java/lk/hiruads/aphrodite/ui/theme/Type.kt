/*
 * Builds a Titillium font family from bundled font resources and a Material Typography whose
 * listed styles all use it; SaruwataTheme hands this Typography to MaterialTheme.
 */
package lk.hiruads.aphrodite.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import lk.hiruads.aphrodite.R

/**
 * Regular gives no weight, so it registers as FontWeight.Normal, which the Normal styles below
 * use.
 */
val Titillium =
  FontFamily(
    Font(R.font.titllium_regular),
    Font(R.font.titllium_etralight,weight= FontWeight.ExtraLight),
    Font(R.font.titllium_light,weight= FontWeight.Light),
    Font(R.font.titllium_semibold,weight= FontWeight.SemiBold),
    Font(R.font.titllium_bold,weight= FontWeight.Bold),
  )

/**
 * Unlisted styles such as h1 to h4 keep Typography defaults with the default font family.
 */
val Typography = Typography(

  h5= TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily  = Titillium),
  h6= TextStyle( fontSize = 18.sp,fontWeight = FontWeight.SemiBold, fontFamily  = Titillium),
  subtitle1= TextStyle( fontSize = 16.sp,fontWeight = FontWeight.Bold, fontFamily  = Titillium),
  subtitle2= TextStyle( fontSize = 14.sp,fontWeight = FontWeight.Bold, fontFamily  = Titillium),
  body1= TextStyle( fontSize = 16.sp,fontWeight = FontWeight.Normal, fontFamily  = Titillium),
  body2= TextStyle( fontSize = 14.sp,fontWeight = FontWeight.Normal, fontFamily  = Titillium),
  button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily  = Titillium, fontFeatureSettings = "c2sc, smcp"),
  caption=TextStyle( fontSize = 12.sp,fontWeight = FontWeight.Normal, fontFamily  = Titillium),
  overline=TextStyle( fontSize = 10.sp,fontWeight = FontWeight.Normal, fontFamily  = Titillium, fontFeatureSettings = "c2sc, smcp"),

)
