/*
 * Hosts the profile screen and signs the user in with OpenID Connect through AppAuth. Each
 * emission of the view model's appAuthInitiate starts getConfiguration, which fetches the issuer's
 * discovery document, builds an authorization-code request and launches it under request code 100.
 * onActivityResult exchanges the returned code for tokens, saves authState to prefs and asks the
 * view model for user info. The view model's logged value then shows a toast and, on success,
 * opens the dashboard. authState is shared: getConfiguration replaces it and onActivityResult
 * updates it.
 */
package lk.hiruads.aphrodite.activities.profile

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.net.toUri
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity
import lk.hiruads.aphrodite.common.CommonViewModel
import lk.hiruads.aphrodite.system.prefs
import lk.hiruads.aphrodite.ui.theme.SaruwataTheme
import lk.hiruads.aphrodite.network.appAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    /**
     * Holds the discovery configuration, then the authorization response, then the tokens, before
     * it is written to prefs.
     */
    var authState = AuthState()
    private val commonViewModel: CommonViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()

    // The issuer is the setting aphrodite.identity.url when given.
    private val issuer = System.getProperty("aphrodite.identity.url") ?: "https://auth-issuer.example"
    /**
     * Its connectionBuilder is used for the discovery fetch, and the whole configuration is passed
     * to the token exchange service.
     */
    private val appAuthConfiguration = appAuthConfiguration(issuer)

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handed to ProfileView so the composable can close this activity.
        val activityKiller: () -> Unit = {
            finish()
        }

        // The emitted value is ignored, so every emission starts a fresh discovery fetch and
        // authorization flow.
        profileViewModel.appAuthInitiate.observe(this) {
            getConfiguration()
        }

        // When true, the user is greeted with the stored user's email and the dashboard starts
        // while this activity stays open. When false, the view model's errorMessage is shown.
        profileViewModel.logged.observe(this) {
            if(it) {
                Toasty.success(this, "Welcome ${prefs.user!!.email}!!", Toast.LENGTH_SHORT, true).show()
                startActivity(Intent(this, DashboardActivity::class.java))
            } else {
                Toasty.error(this, profileViewModel.errorMessage.value, Toast.LENGTH_SHORT, true).show()
            }
        }

        setContent {
            SaruwataTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    // A view for the user profile
                    ProfileView(commonViewModel, profileViewModel, activityKiller)
                }
            }
        }
    }

    fun getConfiguration() {
        // The fetch runs asynchronously, and the callback receives either a configuration or an
        // exception.
        AuthorizationServiceConfiguration.fetchFromIssuer(
            issuer.toUri(), { serviceConfiguration, exception ->

            if (exception != null) {
                Log.e(ContentValues.TAG, "failed to fetch configuration")
                // On failure no authorization flow starts; the log records it and the user is told.
                profileViewModel.signInFailed(null)
                return@fetchFromIssuer
            }

            // authState starts afresh here; a recreated activity's onActivityResult updates its own
            // fresh state.
            authState = AuthState(serviceConfiguration!!)

            // The authorization code is returned to this redirect URI.
            val redirectUri = "saruwata://".toUri()

            // The client id is "interactive", and the CODE response type selects the
            // authorization-code flow.
            val authRequest = AuthorizationRequest.Builder(
                serviceConfiguration,
                "interactive",
                ResponseTypeValues.CODE,
                redirectUri
            )
                .setScope("openid profile SaruwataAPI.read")
                .build()

            doAuthorization(authRequest)
        }, appAuthConfiguration.connectionBuilder)

    }

    /**
     * A short-lived service builds the browser intent; its request code 100 is the one
     * onActivityResult checks.
     */
    private fun doAuthorization(authRequest: AuthorizationRequest) {
        val authService = AuthorizationService(this)
        val intent = authService.getAuthorizationRequestIntent(authRequest)
        authService.dispose()
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 100)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with other request codes are ignored here.
        if (requestCode == 100) {
            // With null data, both values are null, so the failure below is reported with a null
            // description.
            val authResponse = data?.let { AuthorizationResponse.fromIntent(it) }
            val authException = data?.let { AuthorizationException.fromIntent(it) }
            // A cancelled or refused authorization is reported as a failed sign-in.
            if (authResponse == null) {
                profileViewModel.signInFailed(authException?.errorDescription)
                return
            }

            // The response is recorded first, so the saved state holds both the authorization and
            // the token results.
            authState.update(authResponse, authException)

            val authService = AuthorizationService(this, appAuthConfiguration)
            authService.performTokenRequest(
                authResponse.createTokenExchangeRequest()
            ) { tokenResponse, exception ->
                authService.dispose()
                // On a failed exchange, authState is neither updated nor saved.
                if (exception != null) {
                    profileViewModel.signInFailed(exception.errorDescription)
                    return@performTokenRequest
                }
                authState.update(tokenResponse, exception)
                // The state is saved before getUserInfo runs, so it is already stored when user
                // info is requested.
                prefs.writeAuthState(authState)
                profileViewModel.getUserInfo()
            }
        }
    }
}
