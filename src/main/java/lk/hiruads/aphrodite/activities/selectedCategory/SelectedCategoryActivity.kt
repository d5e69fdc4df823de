/*
 * Hosts a Compose screen for one category, using view models supplied through Hilt. On creation it
 * reads the launching intent's extras and pushes them into SelectedCategoryViewModel in a fixed
 * order: district call, optional city, category id, then sub-category index. Only after that does
 * it render SelectedCategoryView with both view models and a callback that finishes the activity.
 */
package lk.hiruads.aphrodite.activities.selectedCategory

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class SelectedCategoryActivity : Hilt_SelectedCategoryActivity() {
  private val commonViewModel by viewModels<CommonViewModel>()
  private val selectedCategoryViewModel by viewModels<SelectedCategoryViewModel>()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Runs before the optional City extra is applied, so a city from the intent is set after this
    // call.
    selectedCategoryViewModel.onDistrictSelected()
    // Handed to the view so the Compose UI can close this screen.
    val activityKiller: () -> Unit = { finish() }
    // With no "City" extra, onCitySelected is skipped entirely.
    intent.getStringExtra("City")?.let {
      selectedCategoryViewModel.onCitySelected(it)
    }
    // A missing "categoryId" yields -1, which is passed to getCategory unchanged.
    val categoryId = intent.getIntExtra("categoryId", -1)
    intent.getIntExtra("subCategoryId", -1)
    // Defaults to 0, the first sub-category, when the extra is absent.
    val indexSubCategory = intent.getIntExtra("selectedsubCategoryIndex", 0)
    selectedCategoryViewModel.getCategory(categoryId)
    selectedCategoryViewModel.selectedSubCategoryIndex.value = indexSubCategory

    setContent {
      SaruwataTheme {
        // A surface container using the 'background' color from the theme
        Surface(color = MaterialTheme.colors.background) {
          SelectedCategoryView(
            commonViewModel,
            selectedCategoryViewModel,
            activityKiller
          )
        }
      }
    }
  }
}
