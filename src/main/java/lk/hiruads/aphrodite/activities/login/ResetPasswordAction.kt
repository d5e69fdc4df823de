/*
 * Asks the view model to send a password reset and handles the result in the lambda it passes in.
 * A success toast is shown only when the result flag is true. In every case it then logs and hides
 * the bottom sheet in the given scope.
 */
package lk.hiruads.aphrodite.activities.login

import android.content.Context
import android.widget.Toast
import androidx.compose.material.ModalBottomSheetState
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.R

class ResetPasswordAction(
    private val loginViewModel: LoginViewModel,
    private val context: Context,
    private val scope: CoroutineScope,
    private val bottomState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        loginViewModel.resetPassword {
            if (it) {
                Toasty.success(
                    context,
                    R.string.reset_password_success_message,
                    Toast.LENGTH_SHORT,
                    true
                ).show()
            }
            println("reset email sent")
            scope.launch {
                bottomState.hide()
            }
        }

    }
}
