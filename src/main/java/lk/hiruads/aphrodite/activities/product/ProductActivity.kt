/*
 * Shows one store item: reads the store type and an item id from the launching intent, has the
 * product view model load either a deal product or a classified ad, then draws the composable page
 * with both view models and the activity itself.
 */
package lk.hiruads.aphrodite.activities.product

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class ProductActivity : Hilt_ProductActivity() {

    /**
     * Both view models come from viewModels(), so they are scoped to this activity and outlive
     * configuration changes.
     */
    private val commonViewModel: CommonViewModel by viewModels()
    private val productViewModel: ProductViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // valueOf throws IllegalArgumentException when the string names no StoreType constant; a
        // missing extra becomes the text "null" through toString.
        val type = StoreType.valueOf(intent.getStringExtra("StoreType").toString())

        // Only Deal reads ProductId; every other store type is loaded as a classified ad.
        when (type) {
            StoreType.Deal -> {
                // If the extra is absent, -1 is passed to getProduct.
                val id = intent.getIntExtra("ProductId", -1)
                productViewModel.getProduct(id)
            }
            else -> {
                val id = intent.getIntExtra("ClassifiedAdId", -1)
                productViewModel.getClassifiedAd(id)
            }
        }

        setContent {
            SaruwataTheme {
                Surface(
                    color = MaterialTheme.colors.background
                ) {
                    ProductPage(
                        commonViewModel,
                        productViewModel,
                        type,
                        this
                    )
                }
            }
        }
    }
}
