/*
 * Shows the registration screen in Compose and routes its events to RegisterViewModel.
 * RegisterView reports every user action through one Result<FieldValue, String> callback. Text
 * edits go to the matching onXChange method, and a Register event calls register with a second
 * callback that shows the outcome as a toast. On success the activity finishes so the user can log
 * in; on failure it stays open and shows the error text. The view also gets a lambda that finishes
 * the activity, so it can close the screen without holding the Activity.
 */
package lk.hiruads.aphrodite.activities.register

import android.content.ContentValues.TAG
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import lk.hiruads.aphrodite.activities.login.Field
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.system.Result
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {
    lateinit var mGoogleSignInClient: GoogleSignInClient
    private var RC_SIGN_IN = 1001

    private val registerViewModel: RegisterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per onCreate and passed to every register call, so repeated taps all report
        // through the same toasts.
        val registerCallback = object : Result<String, String> {
            override fun onSuccess(data: String) {
                Toasty.success(
                    this@RegisterActivity,
                    "You have registered successfully!! Please Login with your credentials.",
                    Toast.LENGTH_SHORT,
                    true
                ).show()

                finish()
            }

            override fun onFailure(error: String) {
                Toasty.error(
                    this@RegisterActivity,
                    error,
                    Toast.LENGTH_SHORT,
                    true
                ).show()
            }
        }

        // Events arrive as field/value pairs, so this one object serves every input; for the
        // Register branch the value is not read.
        val eventTrigger = object : Result<FieldValue, String> {
            override fun onSuccess(data: FieldValue) {
                when (data.field) {
                    Field.Name -> registerViewModel.onNameChange(data.value)
                    Field.Email -> registerViewModel.onEmailChange(data.value)
                    Field.Password -> registerViewModel.onPasswordChange(data.value)
                    Field.ConfirmPassword -> registerViewModel.onConfirmPasswordChange(data.value)
                    Field.GoogleSignIn -> {
                        println("google sign in")
                    }
                    Field.Register -> {
                        registerViewModel.register(registerCallback)
                    }
                    else -> {

                    }
                }
            }

            override fun onFailure(error: String) {
            }

        }

        // Lets the composable close the screen through a plain function, without holding a
        // reference to the activity.
        val activityKiller: () -> Unit = {
            finish()
        }

        setContent {
            SaruwataTheme {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {
                    RegisterView(eventTrigger, activityKiller)
                }
            }
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult with ApiException rethrows a failed task as that exception, so the catch
            // below logs only its status code and the account fields are never read.
            val account = completedTask.getResult(ApiException::class.java)

            val personName = account?.displayName
            val personGivenName = account?.givenName
            val personFamilyName = account?.familyName
            val personEmail = account?.email
            val personId = account?.id
            val personPhoto: Uri? = account?.photoUrl

        } catch (e: ApiException) {
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
        }
    }
}
