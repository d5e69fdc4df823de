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

@AndroidEntryPoint
class SubCategoryActivity : Hilt_SubCategoryActivity() {//Activity for handle Sub Category view

    
    private val commonViewModel:CommonViewModel by viewModels()//an CommonViewModel object

    private val subCategoryViewModel: SubCategoryViewModel by viewModels()//an SubCategoryViewModel object

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subCategoryViewModel.onDistrictSelected()
        // Handed to the view so it can close this activity.
        val activityKiller = { finish() }
        val intent = intent
        // The City extra is optional; the city is only set when it is present.
        if (intent.getStringExtra("City") != null) {
            subCategoryViewModel.onCitySelected(intent.getStringExtra("City")!!)
        }
        // The category extra must hold a Category as JSON with a non-null id and name, or the
        // lines below throw.
        val category: Category = Gson().fromJson(
            intent.getStringExtra("category"),
            Category::class.java
        )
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
