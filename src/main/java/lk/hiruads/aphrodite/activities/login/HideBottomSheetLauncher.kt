/*
 * Wraps hiding a modal bottom sheet as a plain callback; hide() suspends, so it is launched in the
 * given scope instead of called directly.
 */
package lk.hiruads.aphrodite.activities.login

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideBottomSheetLauncher(
    private val scope: CoroutineScope,
    private val bottomState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            bottomState.hide()
        }
    }
}
