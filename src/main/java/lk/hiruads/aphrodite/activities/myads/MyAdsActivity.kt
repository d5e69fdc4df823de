package lk.hiruads.aphrodite.activities.myads

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class MyAdsActivity : ComponentActivity() {

  private val commonViewModel by viewModels<CommonViewModel>()
  private val myAdsViewModel by viewModels<MyAdsViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs on every onCreate, including recreation after a configuration change, while the view
    // model itself survives.
    myAdsViewModel.getMyAds()

    // Lets the view close this screen without holding a reference to the activity.
    val activityKiller: () -> Unit = {
      finish()
    }

    setContent {
      SaruwataTheme {
        Surface(color = MaterialTheme.colors.background) {
          MyAdsView(myAdsViewModel, commonViewModel, activityKiller)
        }
      }
    }
  }
}
