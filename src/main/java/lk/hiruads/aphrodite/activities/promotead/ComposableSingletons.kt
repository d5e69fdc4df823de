/*
 * Holds four composable lambdas for the promote-ad screen. Three draw one promotion option each as
 * a row: a radio button, a remotely loaded icon, then a column with a title, a one-line
 * description and a "Learn More" label. The three rows share one layout, take no parameters and
 * keep no state, so which option shows as selected is fixed by a constant in each. The fourth
 * lambda builds the whole PromoteAdView, creating its own view models and their repository, API
 * and config chain.
 */
package lk.hiruads.aphrodite.activities.promotead

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.network.Config
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.network.services.ClassifiedAdApi

/**
 * As an object, each lambda is created once and shared by every caller, and since the fields are
 * var, a caller can swap any of them for another composable of the same type.
 */
object ComposableSingletonsPromoteAdActivity {
    /**
     * The only option row with its radio button drawn as selected.
     */
    internal var jumpUpOption: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Sized 50dp to match the icon beside it, so the row starts with two equal squares and
            // the text column lines up the same way in all three option rows.
            RadioButton(
                onClick = {},
                selected = true,
                modifier = Modifier.size(50.dp)
            )

            // Coil's rememberImagePainter keeps the painter across recompositions, so the image is
            // not requested again on every redraw. LocalContext.current can only be read inside
            // composition, which is why the ImageRequest is built inline here.
            Image(
                painter = rememberImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data("https://assets.example/promotype/jump-up.png")
                        .build()
                ),
                contentDescription = "jump up",
                modifier = Modifier
                    .size(50.dp),
                contentScale = ContentScale.Fit
            )

            // weight(1f) gives this column all the row width left after the two 50dp items, so
            // long descriptions wrap inside it instead of pushing the row wider than the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = 10.dp,
                        vertical = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Jump Ad",
                    color = Color.Black,
                    style = MaterialTheme.typography.subtitle2
                )
                Text(
                    text = "To get a 10 times more responses by giving your ads a fresh start",
                    style = MaterialTheme.typography.overline
                )
                Text(
                    text = "Learn More",
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button
                )
                // Empty 20dp box that acts as a spacer, adding room under "Learn More" on top of
                // the column's 10dp vertical padding.
                Box(modifier = Modifier.size(20.dp))
            }

        }
    }
    /**
     * Same layout as jumpUpOption, with its own icon and texts and the radio button drawn
     * unselected.
     */
    internal var quickSaleOption: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(
                onClick = {},
                selected = false,
                modifier = Modifier.size(50.dp)
            )

            Image(
                painter = rememberImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data("https://assets.example/promotype/quicksale.png")
                        .build()
                ),
                contentDescription = "quick sale",
                modifier = Modifier
                    .size(50.dp),
                contentScale = ContentScale.Fit
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = 10.dp,
                        vertical = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Quick Sale",
                    color = Color.Black,
                    style = MaterialTheme.typography.subtitle2
                )
                Text(
                    text = "Make your ad more brighter than the other ads with a bright red label",
                    style = MaterialTheme.typography.overline
                )
                Text(
                    text = "Learn More",
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button
                )
                Box(modifier = Modifier.size(20.dp))
            }

        }
    }
    /**
     * Same layout as the other two option rows, unselected, with the featured-ad icon and texts.
     */
    internal var featuredAdOption: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(
                onClick = {},
                selected = false,
                modifier = Modifier.size(50.dp)
            )

            Image(
                painter = rememberImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data("https://assets.example/promotype/featured-ad.png")
                        .build()
                ),
                contentDescription = "featured Ad",
                modifier = Modifier
                    .size(50.dp),
                contentScale = ContentScale.Fit
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = 10.dp,
                        vertical = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Featured Ad",
                    color = Color.Black,
                    style = MaterialTheme.typography.subtitle2
                )
                Text(
                    text = "The best boosting option of all of the premium slot",
                    style = MaterialTheme.typography.overline
                )
                Text(
                    text = "Learn More",
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button
                )
                Box(modifier = Modifier.size(20.dp))
            }

        }
    }
    /**
     * Builds the view models by calling their constructors directly, not through a ViewModel
     * store. Each time this lambda runs, it creates a new Config, ClassifiedAdApi,
     * ClassifiedAdRepository, PromoteAdViewModel and CommonViewModel, so no state carries over
     * between runs.
     */
    internal var preview: @Composable () -> Unit = {
        PromoteAdView(
            CommonViewModel(),
            PromoteAdViewModel(
                ClassifiedAdRepository(
                    ClassifiedAdApi(Config())
                )
            )
        )
    }
}
