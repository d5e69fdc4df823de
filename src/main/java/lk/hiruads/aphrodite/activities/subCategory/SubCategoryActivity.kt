/*
 * Shows one category's sub-categories and opens SelectedCategoryActivity for whichever one the
 * user taps. onCreate reads a JSON "category" extra and an optional "City" extra. It passes the
 * district and city to SubCategoryViewModel, asks the view model to load that category's
 * sub-categories, and then sets the Compose content. SubCategoryView builds a scaffold with a top
 * bar and bottom navigation, then stacks a search row, a card for the parent category and the
 * sub-category list. Tapping the card sends only the category id, while tapping a list row also
 * sends the sub-category id, its index and any non-blank city.
 */
package lk.hiruads.aphrodite.activities.subCategory

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import lk.hiruads.aphrodite.activities.selectedCategory.SelectedCategoryActivity
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.views.BottomNavigationBar
import lk.hiruads.aphrodite.common.views.SearchBar
import lk.hiruads.aphrodite.common.views.TopBar

@AndroidEntryPoint
class SubCategoryActivity : Hilt_SubCategoryActivity() {//Activity for handle Sub Category view

    
    /**
     * Both view models come from viewModels(), so they are created lazily, scoped to this
     * activity, and shared by every composable they are passed to.
     */
    private val commonViewModel:CommonViewModel by viewModels()//an CommonViewModel object

    private val subCategoryViewModel: SubCategoryViewModel by viewModels()//an SubCategoryViewModel object

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The district step runs first, then the city if one was given, and both happen before
        // sub-categories are requested.
        subCategoryViewModel.onDistrictSelected()
        // A lambda that finishes this activity, handed down to BottomNavigationBar so the bar can
        // close this screen.
        val activityKiller = { finish() }
        // The city extra is optional and is only forwarded when present.
        if (intent.getStringExtra("City") != null) {
            subCategoryViewModel.onCitySelected(intent.getStringExtra("City")!!)
        }
        // The intent must carry the category as a Gson-serialised Category string; fromJson
        // returns null for a null string, and the non-null Category type then fails at this
        // assignment.
        val category: Category = Gson().fromJson(
            intent.getStringExtra("category"),
            Category::class.java
        )
        // categoryId and categoryName must both be non-null, because the !! operators throw
        // otherwise.
        subCategoryViewModel.getSubCategories(category.categoryId!!, category.categoryName!!)
        setContent {
            SaruwataTheme {
                Surface(color = MaterialTheme.colors.background) {
                    SubCategoryView(commonViewModel,category, subCategoryViewModel, activityKiller)
                }
            }
        }
    }
}

@Composable
fun SubCategoryView(
    commonViewModel: CommonViewModel,
    category: Category,
    subCategoryViewModel: SubCategoryViewModel,
    activityKiller: () -> Unit
) {
    // The top bar is told it sits on the SubCategory activity type, and the bottom bar gets the
    // finish lambda.
    Scaffold(
        topBar = {
            TopBar(commonViewModel, ActivityType.SubCategory.type)
        },
        bottomBar = {
            BottomNavigationBar(
                page = 0,
                activityKiller = activityKiller
            )
        }
            ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A fixed 50dp strip in the secondary colour that holds the search bar above the card
            // and the list.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(color = MaterialTheme.colors.secondary),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SearchBar(type = ActivityType.Search.type)
            }
            SubCategoryCardView(category, subCategoryViewModel)
            SubCategoryListView(subCategoryViewModel)
        }
    }
}

@Composable
fun SubCategoryListView(subCategoryViewModel: SubCategoryViewModel){

    val context = LocalContext.current

    LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {

        // The row count is the current list size, and each row looks its entry up again by index;
        // for example, three sub-categories give rows 0, 1 and 2.
        items(subCategoryViewModel.subCategories.value.size) { index ->

            val subCategory = subCategoryViewModel.subCategories.value[index].subCategoryName

            Text(
                text = subCategory,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Each row sends its own categoryId, its list index and its subCategoryId,
                        // all read from the same entry at click time.
                        val selectedCategoryIntent = Intent(context, SelectedCategoryActivity::class.java)
                        selectedCategoryIntent.putExtra("categoryId", subCategoryViewModel.subCategories.value[index].categoryId)
                        // The receiving screen must read this exact key, including its casing.
                        selectedCategoryIntent.putExtra("selectedsubCategoryIndex", index)
                        selectedCategoryIntent.putExtra("subCategoryId", subCategoryViewModel.subCategories.value[index].subCategoryId)

                        // A city that is empty or only whitespace, such as "  ", is not forwarded,
                        // so the next screen receives no "City" extra.
                        if (subCategoryViewModel.selectedCityData.value.isNotBlank()){
                            selectedCategoryIntent.putExtra("City", subCategoryViewModel.selectedCityData.value)
                        }

                        context.startActivity(selectedCategoryIntent)
                    }
                    .padding(vertical = 10.dp, horizontal = 0.dp),
                style = MaterialTheme.typography.subtitle1,
            )

            // A divider follows every row, the last one included.
            Divider(
                modifier = Modifier
                    .fillMaxWidth(),
            )

        }
    }

}

/**
 * Unlike the list rows, this card forwards only the category id, with no sub-category id, index or
 * city.
 */
@Composable
fun SubCategoryCardView(category: Category, subCategoryViewModel: SubCategoryViewModel) {

    val context = LocalContext.current

    // fillMaxHeight(0.25f) takes a quarter of the available height, for example 200dp of 800dp,
    // and the 10dp padding is applied inside that size because it comes after it in the chain.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.25f)
            .padding(10.dp)
            .clickable {
                /** on category click, open the selected category screen */
                val selectedCategoryIntent = Intent(context, SelectedCategoryActivity::class.java)
                selectedCategoryIntent.putExtra("categoryId", category.categoryId)

                context.startActivity(selectedCategoryIntent)
            },
        shape = RoundedCornerShape(10.dp),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Coil loads category.imageUrl with the image loader from the current composition,
                // and the result is drawn at 50dp with Fit scaling.
                val painter = rememberImagePainter(
                    request = ImageRequest.Builder(context).data(category.imageUrl).build(),
                    imageLoader = LocalImageLoader.current
                )
                Image(
                    painter = painter,
                    contentDescription = "category icon",
                    modifier = Modifier
                        .size(50.dp),
                    contentScale = ContentScale.Fit
                )
                // categoryName is force-unwrapped here too, so a null name throws, as it does in
                // onCreate.
                Text(
                    category.categoryName!!,
                    color = Color.Black,
                    style = MaterialTheme.typography.h5
                )
            }
        }
    }
}
