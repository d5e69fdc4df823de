/*
 * Runs the sign-in screen: it draws LoginView in Compose and reacts to the view model's LiveData
 * signals. A successful sign-in shows a welcome toast and opens the dashboard, while a failure
 * shows the view model's error message. The OpenID path runs in order through getConfiguration,
 * doAuthorization and onActivityResult. It discovers the endpoints, asks for an authorization code
 * under request code 100, exchanges that code for tokens, saves authState to prefs and then asks
 * the view model for user info.
 */
package lk.hiruads.aphrodite.activities.login

import android.content.ContentValues.TAG
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color

import com.facebook.CallbackManager
import com.facebook.login.LoginManager

import dagger.hilt.android.AndroidEntryPoint

import es.dmoral.toasty.Toasty

import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.system.Result
import lk.hiruads.aphrodite.network.appAuthConfiguration
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    /**
     * Shared with LoginView; its logged, fbLogin and appAuthInitiate values drive the handlers set
     * up in onCreate.
     */
    private val loginViewModel: LoginViewModel by viewModels()
    var authState = AuthState()
    // The issuer is the setting aphrodite.identity.url when given.
    private val issuer = System.getProperty("aphrodite.identity.url") ?: "https://auth.example"
    /**
     * Supplies the connection builder used for both endpoint discovery and the token request.
     */
    private val appAuthConfiguration = appAuthConfiguration(issuer)
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)


        // Clears any existing Facebook login each time the activity is created.
        LoginManager.getInstance().logOut();


        // Every emission ends the loading state; prefs.user must already be set when true arrives,
        // or the !! throws.
        loginViewModel.logged.observe(this) {
            if (it) {
                loginViewModel.isLoading.value = false
                Toasty.success(
                    this,
                    "Welcome ${prefs.user!!.email}!!",
                    Toast.LENGTH_SHORT,
                    true
                ).show()
                // The dashboard is started without calling finish, so this activity stays on the
                // back stack.
                startActivity(Intent(this, DashboardActivity::class.java))
            } else {
                loginViewModel.isLoading.value = false
                // Shows whatever errorMessage holds at that moment, whichever path reported the
                // failure.
                Toasty.error(this, loginViewModel.errorMessage.value, Toast.LENGTH_SHORT, true)
                    .show()
            }

        }


        loginViewModel.fbLogin.observe(this) {
            println("loggin fb")
            // A new CallbackManager is created on each request, asking only for the "email"
            // permission.
            LoginManager.getInstance().logIn(this, CallbackManager.Factory.create(), listOf("email"))
        }

        loginViewModel.appAuthInitiate.observe(this){
            getConfiguration()
        }

        // Receives edits from LoginView; Email and ResetPasswordEmail both set the same email
        // value, while other fields and failures are ignored.
        val callback = object : Result<FieldValue, String> {
            override fun onSuccess(data: FieldValue) {
                when (data.field) {

                    Field.Email -> {
                        loginViewModel.onEmailChange(data.value)
                    }

                    Field.Password -> {
                        loginViewModel.onPasswordChange(data.value)
                    }

                    Field.ResetPasswordEmail -> {
                        loginViewModel.onEmailChange(data.value)
                    }

                    else -> {}

                }
            }

            override fun onFailure(error: String) {

            }

        }
        // Passed to LoginView so the view can close this activity.
        val activityKiller = {
            finish()
        }

        setContent {
            SaruwataTheme {
                Surface(color = Color.White) {

                    LoginView(callback, activityKiller, loginViewModel)
                }
            }
        }
    }

    /**
     * Discovers the issuer's endpoints, then requests an authorization code; on failure it logs
     * and reports a failed sign-in, so no screen opens.
     */
    fun getConfiguration(){
        // The callback gets either a configuration or an exception; either way the result reaches
        // the view model or doAuthorization.
        AuthorizationServiceConfiguration.fetchFromIssuer(
            Uri.parse(issuer), { serviceConfiguration, ex ->
            if (ex != null) {
                Log.e(TAG, "failed to fetch configuration")
                // A null message leaves the error text to the view model.
                loginViewModel.signInFailed(null)
                return@fetchFromIssuer
            }
            // authState starts afresh before the authorization screen opens; onActivityResult
            // updates it (a recreated activity updates its own fresh state).
            authState = AuthState(serviceConfiguration!!)
            val redirectUri = Uri.parse("saruwata://")

            // Client id "interactive" with the code response type; the scopes are openid, profile
            // and SaruwataAPI.read.
            val request = AuthorizationRequest
                .Builder(
                    serviceConfiguration,
                    "interactive",
                    ResponseTypeValues.CODE,
                    redirectUri
                )
                .setScope("openid profile SaruwataAPI.read")
                .build()
            doAuthorization(request)

        }, appAuthConfiguration.connectionBuilder)
    }

    private fun doAuthorization(authRequest: AuthorizationRequest) {
        // The intent is built before the service is disposed, and its result comes back in
        // onActivityResult under request code 100.
        val authService = AuthorizationService(this)
        val authIntent = authService.getAuthorizationRequestIntent(authRequest)
        authService.dispose()
        startActivityForResult(authIntent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled here; any other result reaches only the super call.
        if (requestCode == 100) {
            // The response is recorded in authState before the code is exchanged for tokens; a
            // cancelled or refused authorization is reported as a failed sign-in.
            val response = data?.let { AuthorizationResponse.fromIntent(it) }
            val exception = data?.let { AuthorizationException.fromIntent(it) }
            if (response == null) {
                loginViewModel.signInFailed(exception?.errorDescription)
                return
            }
            authState.update(response, exception)
            // This service is disposed inside the token callback, after the reply arrives, on both
            // success and failure.
            val authService = AuthorizationService(this, appAuthConfiguration)
            authService.performTokenRequest(response.createTokenExchangeRequest()) { response, ex ->
                authService.dispose()
                if (ex != null) {
                    loginViewModel.signInFailed(ex.errorDescription)
                    return@performTokenRequest
                }
                // The token response is merged into authState before it is written to prefs, and
                // user info is requested only after that write.
                authState.update(response, ex)
                prefs.writeAuthState(authState)
                loginViewModel.getUserInfo()

            }
        }
    }
}
