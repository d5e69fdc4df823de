/*
 * Shows categories as a two-column grid of square, tappable cards, each with the category's image
 * and localized name. CategoryGridView creates one CategoryCardView per list entry and passes
 * along calledFrom, the view model and the city and district values unchanged. A tap on a card
 * opens a screen that depends on calledFrom. For Category, the whole category goes to
 * SubCategoryActivity as JSON. For any other value, DashboardActivity gets the category id plus
 * the city, the stored district and the current search text when present.
 */
package lk.hiruads.aphrodite.common.views

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.google.gson.Gson
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.activities.subCategory.SubCategoryActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.localized
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.system.prefs

/**
 * The grid reads categories.value inside its content, so assigning a new list to the state
 * rebuilds the cells. An empty list leaves only the two blank trailing cells.
 */
@ExperimentalFoundationApi
@Composable
fun CategoryGridView(
    categories: MutableState<List<Category>>,
    calledFrom: ActivityType = ActivityType.Search,
    commonViewModel: CommonViewModel = CommonViewModel(),
    selectedCity: String = "",
    selectedDistrict: String = "",
    ) {
    LazyVerticalGrid(GridCells.Fixed(2), content = {
        items(categories.value.size) { index ->
            CategoryCardView(categories.value[index], calledFrom,commonViewModel, selectedCity, selectedDistrict)
        }
        // two trailing grid cells after the categories
        item { }
        item { }
    })
}

@Composable
fun CategoryCardView(
    category: Category,
    calledFrom: ActivityType = ActivityType.Search,
    commonViewModel: CommonViewModel = CommonViewModel(),
    selectedCity: String = "",
    selectedDistrict: String = "",
) {
    val localContext = LocalContext.current
    // Converts the screen width from pixels to dp and subtracts 40. For example, 1080 px at
    // density 2.625 gives about 411.4, minus 40 leaves 371.4 dp. Each card is then about 185.7 dp
    // square, with 10 dp padding inside that square.
    val screenWidth = LocalContext.current.resources.displayMetrics.run {
        widthPixels / density
    } - 40
    val cardWidth = screenWidth.dp
    Card(
        modifier = Modifier
            .size(cardWidth / 2)
            .padding(10.dp)
            .clickable {
                // Only ActivityType.Category leads to the sub-category screen. Every other value,
                // including the default Search, goes to the dashboard branch.
                if (calledFrom == ActivityType.Category) {
                    val intent =
                        Intent(localContext, SubCategoryActivity::class.java)
                    val gson = Gson()
                    // The receiving screen gets the category as a JSON string under the "category"
                    // key, so it has to parse the same Category shape.
                    val mCategory: String = gson.toJson(category)
                    intent.putExtra("category", mCategory)
                    // The "City" extra is added only when the city is not blank, so an empty
                    // default adds nothing.
                    if (!selectedCity.isBlank()) {
                        intent.putExtra("City", selectedCity)
                    }
                    localContext.startActivity(intent)
                } else {
                    val intent =
                        Intent(localContext, DashboardActivity::class.java)

                    if (!selectedCity.isBlank()){
                        intent.putExtra("City",selectedCity)
                    }

                    // The district comes from stored prefs rather than from a parameter. It must
                    // be read before the clear below, or it would never reach the intent.
                    if (!prefs.district.isNullOrBlank()) {
                        intent.putExtra("District", prefs.district)
                    }
                    // Passes the view model's current search text so the dashboard can use it;
                    // null or blank text is skipped.
                    if(!commonViewModel.searching.value.isNullOrBlank()) {
                        intent.putExtra("search", commonViewModel.searching.value)
                    }
                    // Clearing the stored district means later taps send no "District" extra until
                    // a district is stored again.
                    prefs.district = null
                    intent.putExtra("categoryId", category.categoryId)
                    localContext.startActivity(intent)
                }
            },
        shape = RoundedCornerShape(10.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Coil loads category.imageUrl into the painter, and the image is fitted within a
                // 40 dp square above the name.
                val painter =
                    rememberImagePainter(
                        data = category.imageUrl
                    )
                Image(
                    painter = painter,
                    contentDescription = "category icon",
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = category.localized(),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }
}
