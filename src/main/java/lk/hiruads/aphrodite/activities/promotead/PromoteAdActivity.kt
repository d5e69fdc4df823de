package lk.hiruads.aphrodite.activities.promotead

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
class PromoteAdActivity : ComponentActivity() {
    private val commonViewModel: CommonViewModel by viewModels()
    private val promoteAdViewModel: PromoteAdViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the extra is absent, and that value is still passed on.
        val id = intent.getIntExtra("ClassifiedAdId", -1)
        // Runs on every onCreate, including recreation, against the same retained view model,
        // before the UI is composed.
        promoteAdViewModel.getClassifiedAd(id)
        setContent {
            SaruwataTheme {
                Surface(color = MaterialTheme.colors.background) {
                    PromoteAdView(
                        commonViewModel = commonViewModel,
                        viewModel = promoteAdViewModel,
                    )
                }
            }
        }
    }
}
