/*
 * Renders a rounded white search row whose height, top padding and placeholder depend on an
 * ActivityType code passed as an Int. Typed text is held in remembered local state and pushed to
 * CommonViewModel.onSearching on every keystroke. The search icon acts only for the Search type,
 * clearing the stored district and launching DashboardActivity with the query and city as extras.
 * getSearchPlaceHolder picks the field's placeholder from the same type code.
 */
package lk.hiruads.aphrodite.common.views

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.system.prefs

/**
 * The type code selects the layout and the icon behaviour, and selectedCity is used only when the
 * type is Search.
 */
@Composable
fun SearchBar(
    type: Int = ActivityType.Main.type, commonViewModel: CommonViewModel = CommonViewModel(), selectedCity: String = ""
) {
    // The query and focus flag survive recomposition through remember but belong to this call
    // site; the view model receives every change and never feeds text back.
    val search = remember { mutableStateOf("") }
    val textFocused = remember { mutableStateOf(false) }
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().height(
            when (type) {
                // Only Main gets 70dp; City, District, Search and any unknown code all get 40dp.
                ActivityType.Main.type -> {
                    70.dp
                }
                ActivityType.City.type -> {
                    40.dp
                }
                ActivityType.District.type -> {
                    40.dp
                }
                ActivityType.Search.type -> {
                    40.dp
                }
                else -> {
                    40.dp
                }
            }
        ).padding(horizontal = 10.dp).padding(
            top = when (type) {
                // Top padding is applied after the height, so Main's 70dp row minus 30dp leaves
                // 40dp for content, the same as the other types.
                ActivityType.Main.type -> {
                    30.dp
                }
                else -> {
                    0.dp
                }
            }
        ).clip(shape = RoundedCornerShape(20.dp)).background(Color.White).padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicTextField(
            value = search.value,
            onValueChange = {
                search.value = it
                commonViewModel.onSearching(it)
            },
            modifier = Modifier.onFocusChanged {
                // This flag, together with an empty query, controls whether the placeholder is
                // drawn.
                textFocused.value = it.isFocused
            },
            decorationBox = {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                    // The placeholder shows only while the field is unfocused and empty.
                    if (!textFocused.value && search.value.isEmpty()) {
                        // The placeholder and the field share one centred Box, so the hint sits
                        // under the text position.
                        Text(text = getSearchPlaceHolder(type, context=context))
                    }
                    // This draws the actual editable text; leaving it out would hide the input.
                    it()
                }
            }
        )
        IconButton(onClick = {
            // Only the search screen opens the dashboard with the query and city
            when (type) {
                // Other types fall into the empty branch below, so the icon does nothing on them.
                ActivityType.Search.type -> {
                    val intent =
                        Intent(context, DashboardActivity::class.java)
                    // A blank query or city adds no extra at all, so the receiver sees a missing
                    // key rather than an empty string under "search" or "City".
                    if (search.value.isNotBlank()) {
                        intent.putExtra("search", search.value)
                    }
                    if (selectedCity.isNotBlank()) {
                        intent.putExtra("City", selectedCity)
                    }
                    // The stored district is cleared before launch, so none is left set when the
                    // dashboard opens.
                    prefs.district = null
                    context.startActivity(intent)
                }
                else -> {
                }
            }
        }) {
            Icon(painter = painterResource(id = R.drawable.ic_search), contentDescription = "Search")
        }
    }
}

/**
 * Main and any unrecognised code fall through to the generic search title.
 */
fun getSearchPlaceHolder(type: Int, context: Context): String {
    return when (type) {
        ActivityType.District.type -> {
            context.getString(R.string.search_title_district)
        }
        ActivityType.City.type -> {
            context.getString(R.string.search_title_city)
        }
        ActivityType.Search.type -> {
            context.getString(R.string.search_title_classified)
        }
        else -> {
            context.getString(R.string.search_titile)
        }
    }
}
