/*
 * Builds the post-ad form's rows for a lazy list in Compose. PostAdMobileViewItem shows the
 * signed-in user's contact details from prefs and the location, category and brand drop-downs,
 * whose option lists come from PostAdViewModel. TextFieldViewItem shows the title, description,
 * negotiable switch, price and image picker. Drop-down picks all report through one DropDownValue
 * callback, and text edits through one FieldValue callback, so the caller decides what each change
 * does. Both classes are private, so the form reaches them only through the public LazyItemScope
 * extensions, which build an item and call its invoke inside `with`.
 */
package lk.hiruads.aphrodite.activities.postad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import lk.hiruads.aphrodite.system.prefs

/**
 * Holds the three collaborators for the header row; the constructor parameters are its only state.
 */
class PostAdMobileViewItem(
    private val callback: Result<DropDownValue, String>,
    private val postAdViewModel: PostAdViewModel,
    private val textFieldCallback: Result<FieldValue, String>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                "Post New Item",
                modifier = Modifier.padding(vertical = 10.dp),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.h5
            )
            // A 0.3 dp high, full-width light-gray strip that acts as a divider under the title.
            Box(Modifier.fillMaxWidth().height(0.3.dp).background(Color.LightGray))
            Text(
                "Contact Details",
                modifier = Modifier.padding(vertical = 10.dp),
                style = MaterialTheme.typography.subtitle2
            )
            // Name and email sit in two columns of weight 1f each, so each column takes half the
            // row's width.
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.Start,
                Alignment.Top,
            ) {
                Column(
                    Modifier.weight(1f),
                    Arrangement.Top,
                    Alignment.Start,
                ) {
                    Text(
                        "Name",
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button
                    )
                    // Requires a stored user: `!!` throws if prefs.user is null. The same holds
                    // for the email and phone reads below.
                    Text(prefs.user!!.fullName.toString(), style = MaterialTheme.typography.subtitle1)
                }

                Column(
                    Modifier.weight(1f),
                    Arrangement.Top,
                    Alignment.Start,
                ) {
                    Text(
                        "Email",
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button
                    )
                    Text(prefs.user!!.email, style = MaterialTheme.typography.subtitle1)
                }

            }
            Row(
                Modifier.fillMaxWidth().padding(vertical = 10.dp),
                Arrangement.Start,
                Alignment.Top,
            ) {
                Column(
                    Modifier,
                    Arrangement.Top,
                    Alignment.Start,
                ) {
                    Text(
                        "Phone Number",
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button
                    )
                    // When contactNumber is null, only the "Phone Number" label is drawn and no
                    // value line follows it.
                    prefs.user!!.contactNumber?.let {
                        Text(it, style = MaterialTheme.typography.subtitle1)
                    }
                }
            }

            // District, city, category and sub category always appear, even when their lists are
            // empty. The DropDown tag tells the shared callback which list a pick came from.
            DropDownMenuButton(
                callback,
                postAdViewModel.districtsName.value,
                DropDown.District,
                "Select a District"
            )
            DropDownMenuButton(
                callback,
                postAdViewModel.cityName.value,
                DropDown.City,
                "Select a City"
            )

            DropDownMenuButton(
                callback,
                postAdViewModel.categoriesName.value,
                DropDown.Category,
                "Select a Category"
            )
            DropDownMenuButton(
                callback,
                postAdViewModel.subCategoryName.value,
                DropDown.SubCategory,
                "Select a Sub Category"
            )

            // Brand, brand model and manufactured year stay hidden while their lists are empty.
            // Each one appears once the view model's list for it holds at least one entry.
            if (postAdViewModel.brandsName.value.isNotEmpty())
                DropDownMenuButton(
                    callback,
                    postAdViewModel.brandsName.value,
                    DropDown.Brand,
                    "Select a Brand"
                )

            if (postAdViewModel.brandsModelName.value.isNotEmpty())
                DropDownMenuButton(
                    callback,
                    postAdViewModel.brandsModelName.value,
                    DropDown.BrandModel,
                    "Select a Brand Model"
                )

            if (postAdViewModel.manufacturedYears.value.isNotEmpty())
                DropDownMenuButton(
                    callback,
                    postAdViewModel.manufacturedYears.value,
                    DropDown.ManufacturedYear,
                    "Select Manufactured Year"
                )

            // Mileage and edition fields appear only for vehicles. Both branches end in the same
            // 10 dp spacer, so the gap below the row stays the same either way.
            if (postAdViewModel.isVehicle.value) {
                MiTextField(
                    "Mileage (km)",
                    Field.MileAge,
                    textFieldCallback
                )
                MiTextField(
                    "Edition",
                    Field.Edition,
                    textFieldCallback
                )
                Box(Modifier.size(10.dp))
            } else {
                Box(Modifier.size(10.dp))
            }
        }
    }

}

/**
 * Renders the free-text part of the form. The caller owns checkedState, so the switch position
 * outlives each recomposition of this short-lived item.
 */
private class TextFieldViewItem(
    private val textFieldCallback: Result<FieldValue, String>,
    private val postAdViewModel: PostAdViewModel,
    private val checkedState: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Children are spaced 10 dp apart and aligned to the start edge.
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
                // Zero horizontal padding keeps the label flush with the fields above it. The
                // row's SpaceBetween arrangement pushes the switch to the far edge.
                Text(
                    text = "Is Negotiable",
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp),
                    style = MaterialTheme.typography.subtitle2
                )

                // The switch draws whatever checkedState holds. Toggling it calls
                // PostAdMobileViewSwitchHandler, which gets both the state and the view model, so
                // the displayed value depends on how that handler updates checkedState.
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

// The form's rows, as PostAdMobileView places them: the header, one row per attribute (its
// options in a drop-down, index tells the pick's attribute) and the text fields.
@Composable
fun LazyItemScope.PostAdHeader(
    callback: Result<DropDownValue, String>,
    postAdViewModel: PostAdViewModel,
    textFieldCallback: Result<FieldValue, String>
) = with(PostAdMobileViewItem(callback, postAdViewModel, textFieldCallback)) { invoke() }

/**
 * Draws one drop-down for the attribute at `index`. Its options come from
 * propagateAttributeOptionsNames(index), and its placeholder is that attribute's attributeName.
 * The index is also passed to DropDownMenuButton as the last argument.
 */
@Composable
fun ReflectCustomAttributeViews(
    callback: Result<DropDownValue, String>,
    postAdViewModel: PostAdViewModel,
    index: Int
) {
    // The 10 dp bottom padding separates consecutive attribute rows, since each attribute gets its
    // own call.
    Box(Modifier.padding(bottom = 10.dp)) {
        // Indexing attributes.value with `index` throws if the index is outside the list. Callers
        // must stay within the list's bounds, for example by iterating over its indices.
        DropDownMenuButton(
            callback,
            postAdViewModel.propagateAttributeOptionsNames(index),
            DropDown.Attribute,
            // attributeName: selectedAttribute is set only by the constructor, which Gson skips
            postAdViewModel.attributes.value[index].attributeName,
            index
        )
    }
}

/**
 * Creates a fresh TextFieldViewItem on every composition. This loses nothing, because the only
 * mutable value, checkedState, is held by the caller.
 */
@Composable
fun LazyItemScope.TextFieldView(
    textFieldCallback: Result<FieldValue, String>,
    postAdViewModel: PostAdViewModel,
    checkedState: MutableState<Boolean>
) = with(TextFieldViewItem(textFieldCallback, postAdViewModel, checkedState)) { invoke() }
