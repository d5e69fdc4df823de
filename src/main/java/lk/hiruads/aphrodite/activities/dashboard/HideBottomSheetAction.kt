/*
 * Hides a modal bottom sheet when called. It launches the suspend hide in the scope it was given,
 * so callers that cannot suspend can still close the sheet.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideBottomSheetAction(
                                              private val scope: CoroutineScope,
                                              private val bottomState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke(){
        scope.launch {
            bottomState.hide()
        }
    }
}
