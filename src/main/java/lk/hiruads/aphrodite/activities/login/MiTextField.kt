/*
 * Draws a bordered white text input with a placeholder label and reports every edit to
 * callback.onSuccess as a FieldValue tagged with the given field. For Field.AdTitle the text is
 * read from and written to viewModel.adTitle, so the caller must pass a view model. Every other
 * field keeps its text in local remembered state. Password fields are masked on screen.
 */
package lk.hiruads.aphrodite.activities.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.activities.postad.PostAdViewModel
import lk.hiruads.aphrodite.system.Result

@Composable
fun MiTextField(
    label: String,
    field: Field,
    callback: Result<FieldValue, String>,
    height: Int = 48,
    horizontalPadding: Int = 10,
    viewModel: PostAdViewModel? = null,
    weight: Float = 1f,
    maxLines: Int = Int.MAX_VALUE
) {
    // Used only by the non-AdTitle branch. It always starts empty, so callers cannot preset the
    // text.
    val value = remember { mutableStateOf("") }

    // The first padding comes before background and border, so it acts as an outer margin. The
    // 20dp/10dp padding sits inside the border. weight is a fraction of the available width, so
    // 0.5f takes half. The default height of 48 leaves 28dp for text after the inner padding.
    val modifier = Modifier.fillMaxWidth(weight).height(height.dp)
        .padding(horizontal = horizontalPadding.dp, vertical = 0.dp)
        .background(Color.White)
        .border(BorderStroke(1.dp, MaterialTheme.colors.primaryVariant))
        .padding(horizontal = 20.dp, vertical = 10.dp)

    // Only AdTitle takes this branch. It ignores maxLines and never masks input.
    if (field == Field.AdTitle) {
        // Throws if no view model was passed for AdTitle. Past this line viewModel is
        // treated as non-null.
        viewModel!!
        return Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The new text is stored in adTitle before the callback runs, so listeners and the
            // display agree.
            BasicTextField(value = viewModel.adTitle.value,
                onValueChange = {
                    viewModel.adTitle.value = it
                    callback.onSuccess(FieldValue(it, field))
                },
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // isBlank also matches whitespace-only text, so "  " still shows the
                        // label.
                        if (viewModel.adTitle.value.isBlank()) {
                            Text(
                                text = label,
                                fontWeight = FontWeight.Normal,
                                style = MaterialTheme.typography.caption
                            )
                        }
                        // BasicTextField requires its decorationBox to call innerTextField, so the
                        // input is still drawn while the label is showing.
                        innerTextField()
                    }
                })
        }
    } else {
        return Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Masking only changes how the text is shown. The callback still receives the plain
            // typed text.
            BasicTextField(value = value.value,
                onValueChange = {
                    value.value = it
                    callback.onSuccess(FieldValue(it, field))
                },
                visualTransformation = if (field == Field.Password) PasswordVisualTransformation() else VisualTransformation.None,
                maxLines = maxLines,
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // Like the AdTitle branch, but it checks the local state instead.
                        if (value.value.isBlank()) {
                            Text(
                                text = label,
                                fontWeight = FontWeight.Normal,
                                style = MaterialTheme.typography.caption
                            )
                        }
                        innerTextField()
                    }
                })
        }
    }
}
