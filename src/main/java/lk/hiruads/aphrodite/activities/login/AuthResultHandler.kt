/*
 * Turns the result of a Google sign-in task into an external login. A non-null account has its
 * profile copied into the view model's externalLogin value before externalLogin() is called. A
 * null result sets isError, clears isLoading and shows an error toast. Because the class
 * implements the function type, an instance can be handed over directly as the callback for the
 * nullable task.
 */
package lk.hiruads.aphrodite.activities.login

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import es.dmoral.toasty.Toasty

class AuthResultHandler(
    private val loginViewModel: LoginViewModel,
    private val isError: MutableState<Boolean>,
    private val context: Context,
) : (Task<GoogleSignInAccount>?) -> Unit {
    override fun invoke(task: Task<GoogleSignInAccount>?) {
        try {
            // getResult with ApiException rethrows a failed task's error into the catch below,
            // while a null task gives a null account and takes the else branch.
            val gsa = task?.getResult(ApiException::class.java)
            if (gsa != null) {
                println("logged in google")
                // toString() turns a null email or given name into the text "null"; a missing
                // photo or family name is sent as an empty string.
                loginViewModel.externalLogin.value.Email = gsa.email.toString()
                // The billing address is the sign-in email.
                loginViewModel.externalLogin.value.BillingEmail = gsa.email.toString()
                loginViewModel.externalLogin.value.ProfileImgUrl =
                    gsa.photoUrl?.toString().orEmpty()
                loginViewModel.externalLogin.value.FirstName = gsa.givenName.toString()
                loginViewModel.externalLogin.value.LastName =
                    gsa.familyName.orEmpty()
                loginViewModel.externalLogin()
            } else {
                isError.value = true
                loginViewModel.isLoading.value = false
                Toasty.error(context, "Error! google return empty value", Toast.LENGTH_SHORT, true)
                    .show()
                println("error signed in with google gsa is null $task")
            }

        } catch (e: ApiException) {
            loginViewModel.isLoading.value = false
            Toasty.error(context, "Error! siign in failed with $e", Toast.LENGTH_SHORT, true).show()
            println("error signed in with google $e")
        }
    }
}
