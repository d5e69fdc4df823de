/*
 * Reinitialises the product page, fetches classified ads again and then closes the bottom sheet.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProductPageRefreshAction(
    private val dashboardViewModel: DashboardViewModel,
    private val scope: CoroutineScope,
    private val bottomState: ModalBottomSheetState
) : () -> Unit {

    override fun invoke() {
        dashboardViewModel.onProductPageInit()
        dashboardViewModel.getClassifiedAds()
        // hide() suspends while the sheet animates, so it runs in a launched coroutine, and invoke
        // returns before it finishes.
        scope.launch {
            bottomState.hide()
        }
    }
}
