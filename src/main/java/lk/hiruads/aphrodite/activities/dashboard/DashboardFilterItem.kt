/*
 * Builds the dashboard's ad filter panel, shown in a modal bottom sheet, as one column of titled
 * sections split by thin grey dividers. The dropdowns and price fields do not change the model
 * here; they report through the two callbacks the caller passes in. The checkboxes write straight
 * into the model's state. Both the close icon and the Apply button hide the sheet by launching a
 * coroutine on the given scope, because hiding the sheet is a suspending call. Ads are only
 * reloaded when Reset or Apply is pressed, so changing a filter alone has no visible effect on the
 * list.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.login.Field
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.activities.login.MiTextField
import lk.hiruads.aphrodite.activities.postad.DropDown
import lk.hiruads.aphrodite.activities.postad.DropDownMenuButton
import lk.hiruads.aphrodite.activities.postad.DropDownValue
import lk.hiruads.aphrodite.system.Result

/**
 * The callback gets every dropdown selection and textFieldCallback gets every price entry; the
 * model passed alongside supplies the option lists and checkbox flags that this function reads.
 */
@Composable
fun LazyItemScope.DashboardFilterItem(
    callback: Result<DropDownValue, String>,
    model: DashboardViewModel,
    scope: CoroutineScope,
    bottomState: ModalBottomSheetState,
    textFieldCallback: Result<FieldValue, String>
) {

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                text = stringResource(R.string.filter_titile),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.h5
            )

            // Closing only hides the sheet: filter values stay as they are and no reload happens,
            // so any edits wait until Apply or Reset is used.
            Icon(Icons.Default.Close, contentDescription = "", modifier = Modifier.clickable(
                onClick = {
                    scope.launch {
                        bottomState.hide()
                    }
                }))
        }

        //Sort By
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.3.dp)
                .background(Color.LightGray)
        )

        // Both dropdowns share one callback, and each passes its own DropDown tag (SortBy here,
        // TypeOfPoster below) so the receiver can tell which dropdown the selection came from.
        DropDownMenuButton(callback, model.sortByNames.value, DropDown.SortBy, stringResource(R.string.sort_by_title))
        // Options are read from model state on each recomposition, so updating typeOfPosters
        // refreshes this list.
        DropDownMenuButton(callback, model.typeOfPosters.value, DropDown.TypeOfPoster, stringResource(R.string.poster_titile))

        // These 0.3dp LightGray boxes are the section dividers; the same block repeats before each
        // section and before the buttons.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.3.dp)
                .background(Color.LightGray)
        )

        Text(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            text = stringResource(R.string.filter_ads_by_titile),
            style = MaterialTheme.typography.subtitle2
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The new checked value given by onCheckedChange is ignored; the state is flipped from
            // its current value instead. Because the model value is read during composition, each
            // flip redraws the checkbox.
            Checkbox(
                checked = model.isQuickSale.value,
                onCheckedChange = {
                    model.isQuickSale.value = !model.isQuickSale.value
                }
            )
            Text(
                text = stringResource(R.string.quick_sale_titile),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This box toggles model.isBoost, even though its label below reads "Featured".
            Checkbox(
                checked = model.isBoost.value,
                onCheckedChange = {
                    model.isBoost.value = !model.isBoost.value
                }
            )
            Text(
                text = "Featured",
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.3.dp)
                .background(Color.LightGray)
        )

        Text(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            text = stringResource(R.string.price_titile),
            style = MaterialTheme.typography.subtitle2
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both price fields share textFieldCallback and are told apart by Field.MinPrice and
            // Field.MaxPrice. Only the min field sets a weight of 0.5F; the max field uses
            // MiTextField's default weight.
            MiTextField(stringResource(R.string.min_title), Field.MinPrice, textFieldCallback, weight = 0.5F)
            MiTextField(stringResource(R.string.max_title), Field.MaxPrice, textFieldCallback)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.3.dp)
                .background(Color.LightGray)
        )

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
            // The reset action is built from the model and called at once, before loadAds, so the
            // reload starts only after the filters have been cleared. The sheet stays open
            // afterwards.
            OutlinedButton(
                onClick = {
                    ResetFiltersAction(model)()
                    model.loadAds()
                },
                modifier = Modifier.weight(1f),
                border = BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colors.onSurface
                ),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.Black
                ),
            ) {

                OutlinedButtonLabel()

            }

            // Applies the current filter state by reloading ads and then closes the sheet. The
            // outlined button beside it resets the filters and reloads but leaves the sheet open.
            Button(
                onClick = {
                    model.loadAds()
                    scope.launch {
                        // This coroutine starts only after loadAds has returned on the click, so
                        // the reload is already under way when the sheet begins to hide.
                        bottomState.hide()
                    }
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = Color.White
                ),
            ) {
                ButtonLabel()
            }
        }

        // Fixed 50dp of empty space under the button row, so the buttons do not sit on the bottom
        // edge of the sheet.
        Box(modifier = Modifier.size(50.dp))
    }
}

/**
 * Unlike the section titles, which come from string resources, the Reset label is hard-coded text.
 */
@Composable
fun OutlinedButtonLabel() {
    Text(text = "Reset")
}

/**
 * The Apply label is also hard-coded text, matching the Reset label above.
 */
@Composable
fun ButtonLabel() {
    Text(text = "Apply")
}
