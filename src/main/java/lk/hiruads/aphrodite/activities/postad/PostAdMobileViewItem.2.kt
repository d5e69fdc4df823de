package lk.hiruads.aphrodite.activities.postad

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.activities.login.Field
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.activities.login.MiTextField
import lk.hiruads.aphrodite.system.Result

/**
 * Renders the whole post-ad form as one lazy list item: title, description, negotiable toggle,
 * price and image selector. Every text field reports through the same textFieldCallback, told
 * apart by its Field value.
 */
private class PostAdMobileViewItem(
    private val textFieldCallback: Result<FieldValue, String>,
    private val postAdViewModel: PostAdViewModel,
    private val dirty: Int,
    private val checkedState: MutableState<Boolean>,
) {
    /**
     * As an extension on LazyItemScope, this can only be invoked inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Fields sit 10 dp apart and left-aligned. The closing 50 dp box leaves room below the
        // image selector at the list's end.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // ad title
            MiTextField(
                label = "Title",
                field = Field.AdTitle,
                callback = textFieldCallback,
                viewModel = postAdViewModel
            )

            // ad description
            MiTextField(
                label = "Description",
                field = Field.AdDescription,
                callback = textFieldCallback,
                maxLines = 100
            )


            // is price negotiable
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Is Negotiable",
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp),
                    style = MaterialTheme.typography.subtitle2
                )

                // The switch only reads checkedState. The handler must write checkedState.value,
                // or the toggle never visibly flips, because Compose redraws it from that state
                // alone.
                Switch(
                    checked = checkedState.value,
                    onCheckedChange = PostAdMobileViewSwitchHandler(
                        checkedState,
                        postAdViewModel
                    ),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colors.primary,
                        checkedTrackColor = Color(0xFFA7D3FF),
                        uncheckedThumbColor = Color(0xFFD4E7F3),
                        uncheckedTrackColor = Color(0xFFC2D0DE)
                    )
                )
            }

            // ad price
            MiTextField(
                label = "Price (Rs.)",
                field = Field.AdPrice,
                callback = textFieldCallback,
            )


            // image selector
            ImageSelector(
                viewModel = postAdViewModel,
            )

            // empty space at the end of the list
            Box(modifier = Modifier.size(50.dp))
        }
    }
}
