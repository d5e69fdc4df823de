/*
 * Builds the screen for one selected category: a scaffold with a top bar and bottom navigation, a
 * header with the category image and name, a horizontal strip of sub-categories, and one scrolling
 * list of products, classified ads and a pagination row. Every part reads its data from the value
 * holders on SelectedCategoryViewModel each time it composes, and clicks go back to the view model
 * only through onSubCategoryChange and getClassifiedAdsByCategories. Paging backwards first writes
 * previousPageNumber into currentAdResults.nextPageNumber and then fetches; paging forwards
 * fetches without that write.
 */
package lk.hiruads.aphrodite.activities.selectedCategory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import lk.hiruads.aphrodite.common.ActivityType
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.views.BottomNavigationBar
import lk.hiruads.aphrodite.common.views.StoreItem
import lk.hiruads.aphrodite.common.views.TopBar
import lk.hiruads.aphrodite.ui.theme.secondaryVariant

/**
 * Passes activityKiller to the bottom bar and marks tab 0 as the current page; it takes no other
 * part in this screen.
 */
@Composable
fun SelectedCategoryView(commonViewModel: CommonViewModel, selectedCategoryViewModel: SelectedCategoryViewModel, activityKiller: () -> Unit) {


    // The content lambda does not use the scaffold's padding values, so the column is laid out
    // from the top of the content area.
    Scaffold (
        topBar = {TopBar(commonViewModel = commonViewModel, type = ActivityType.SubCategory.type )},
        bottomBar = { BottomNavigationBar(page = 0, activityKiller = activityKiller) },
        content = {
                val model = selectedCategoryViewModel
                val lineThickness = 1f

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.colors.background)
                ) {



                    // Divider one lineThickness tall, with 5dp of padding above it; lineThickness
                    // 1f becomes 1.dp here.
                    Box(modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth()
                        .height(lineThickness.dp)
                        .background(MaterialTheme.colors.primaryVariant))

                     // Header row, 70dp tall on a white background, with 30dp of padding on each
                     // side.
                     Row(
                         modifier = Modifier
                             .fillMaxWidth()
                             .height(70.dp)
                             .background(Color.White)
                             .padding(horizontal = 30.dp),
                         horizontalArrangement = Arrangement.Start,
                         verticalAlignment =Alignment.CenterVertically
                     ){
                        // Coil loads the category image from its URL and fits the whole image
                        // inside a 50dp square.
                        Image(
                            painter = rememberImagePainter(model.category.value.imageUrl),
                            contentDescription = "category icon",
                            modifier = Modifier.size(50.dp),
                            contentScale = ContentScale.Fit
                        )
                        Column(
                            modifier = Modifier.padding(start=10.dp)
                        ) {
                            // toString gives the name as text, so a null name would be shown as
                            // the word null.
                            Text(text = model.category.value.categoryName.toString(), style = MaterialTheme.typography.h5)
                        }
                     }



                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(lineThickness.dp)
                        .background(MaterialTheme.colors.primaryVariant))

                    // Sub-category strip, which sits between the header divider and the list
                    // divider.
                    SubCategoryListHorizontalView(model)


                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(lineThickness.dp)
                        .background(MaterialTheme.colors.primaryVariant))

                    // Product list placed last, so it takes the space left under the header and
                    // the strip.
                    ProductListView(model)

                }
        }
    )
}

/**
 * Renders one label per sub-category in a 40dp-high row, each label followed by a 1dp separator,
 * the last one included. Tapping any label calls onSubCategoryChange with its index, even when
 * that label is already selected.
 */
@Composable
fun SubCategoryListHorizontalView(selectedCategoryViewModel: SelectedCategoryViewModel){
    LazyRow(
        modifier = Modifier.height(40.dp),
        verticalAlignment=Alignment.CenterVertically,

    ){
        // The item count comes from subCategories; an empty list renders an empty strip.
        items(
            selectedCategoryViewModel.subCategories.value.size,
            itemContent = {
                index->
                if(index==selectedCategoryViewModel.selectedSubCategoryIndex.value) {
                    Text(
                        text = selectedCategoryViewModel.subCategories.value[index].subCategoryName,
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .clickable(onClick = { selectedCategoryViewModel.onSubCategoryChange(index) }),
                        color = secondaryVariant,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
                else{
                    Text(
                        text = selectedCategoryViewModel.subCategories.value[index].subCategoryName,
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .clickable(onClick = { selectedCategoryViewModel.onSubCategoryChange(index) }),
                        style = MaterialTheme.typography.subtitle1
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .padding(vertical = 5.dp)
                        .background(MaterialTheme.colors.primaryVariant)
                )


            }
        )
    }

}

/**
 * Puts products, then classified ads, then a single pagination footer into one LazyColumn, so all
 * three scroll together. Both lists are drawn through StoreItem, one with its product parameter
 * and one with its ad parameter.
 */
@Composable
fun ProductListView(selectedCategoryViewModel: SelectedCategoryViewModel){
    LazyColumn{
        items(
            selectedCategoryViewModel.products.value.size,
            itemContent = {
                    index->
                StoreItem(
                    product = selectedCategoryViewModel.products.value[index],
                )

            }
            )

        // Ads follow the products and take their count from classifiedAds, so either list can be
        // empty without affecting the other.
        items(
            selectedCategoryViewModel.classifiedAds.value.size,
            itemContent = {
                    index->
                StoreItem(
                    ad = selectedCategoryViewModel.classifiedAds.value[index],
                )

            }
        )

        // Footer item holding the page controls and a trailing spacer.
        item {
            val model = selectedCategoryViewModel
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .size(60.dp)
            ) {

                // The back arrow does nothing on page 1; from a later page it overwrites
                // nextPageNumber with previousPageNumber before fetching.
                IconButton(onClick = {
                    if(model.currentAdResults.value.pageNumber>1){

                        model.currentAdResults.value.nextPageNumber = model.currentAdResults.value.previousPageNumber

                        // With sub-category index 0 selected the fetch gets true; for any other
                        // index it is called with no argument. For example, going back from page 3
                        // with index 0 selected sets nextPageNumber to previousPageNumber and
                        // calls getClassifiedAdsByCategories(true).
                        if(model.selectedSubCategoryIndex.value !=0){
                            model.getClassifiedAdsByCategories()
                        }else{
                            model.getClassifiedAdsByCategories(true)
                        }

                    }

                }
                ) {
                    Icon(Icons.Default.KeyboardArrowLeft, "show more", tint = MaterialTheme.colors.onBackground)
                }


                // The previous-page number appears only after page 1 and behaves exactly like the
                // back arrow. On page 3, for example, it shows previousPageNumber.
                if(model.currentAdResults.value.pageNumber>1) {
                    IconButton(onClick = {
                        model.currentAdResults.value.nextPageNumber = model.currentAdResults.value.previousPageNumber

                        if(model.selectedSubCategoryIndex.value !=0){
                            model.getClassifiedAdsByCategories()
                        }else{
                            model.getClassifiedAdsByCategories(true)
                        }
                    }
                    ){
                        Text(
                            text= model.currentAdResults.value.previousPageNumber.toString(),
                            style = MaterialTheme.typography.subtitle1)
                    }
                }

                // Current page number, shown large in the primary colour; its click handler is
                // empty.
                IconButton(onClick = {}) {
                    Text(
                        text = selectedCategoryViewModel.currentAdResults.value.pageNumber.toString(),color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.h5
                    )
                }

                // The next-page number is hidden when pageNumber equals lastPageNumber. On page 2
                // of 5 it shows nextPageNumber, and clicking it fetches without changing
                // nextPageNumber.
                if(model.currentAdResults.value.lastPageNumber!=model.currentAdResults.value.pageNumber) {
                    IconButton(
                        onClick = {
                            if(model.selectedSubCategoryIndex.value !=0){
                                model.getClassifiedAdsByCategories()
                            }else{
                                model.getClassifiedAdsByCategories(true)
                            }

                        }
                    ) {
                        Text(text= model.currentAdResults.value.nextPageNumber.toString(),style = MaterialTheme.typography.subtitle1)
                    }
                }



                // Same last-page check as the numbered next button, but this arrow always calls
                // the fetch with no argument, whichever sub-category is selected.
                IconButton(onClick = {if((model.currentAdResults.value.lastPageNumber != model.currentAdResults.value.pageNumber)){
                    model.getClassifiedAdsByCategories()
                }})
                {
                    Icon(Icons.Default.KeyboardArrowRight, "show more", tint = MaterialTheme.colors.onBackground)
                }
            }

            // Leaves 80dp of empty space at the very end of the list, below the pagination row.
            Spacer(modifier =  Modifier
                .height(80.dp)
                .fillMaxWidth())
        }
    }
}
