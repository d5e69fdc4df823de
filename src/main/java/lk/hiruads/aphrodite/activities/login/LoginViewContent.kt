/*
 * Builds the login screen as Compose content for one lazy-list item: a white upper column with a
 * title, a logo, a subtitle, a Google sign-in button and a custom login button, then a second
 * column with login and close buttons and links for registering, password reset, privacy policy,
 * terms and FAQ. The constructor supplies the view model and the callbacks that end the activity
 * and start password reset, and invoke reads them while composing. Clicking the Google button
 * first sets the view model's isLoading flag to true and then launches the Google activity-result
 * flow. Its result goes to a handler built from the view model, an error flag and the context.
 */
package lk.hiruads.aphrodite.activities.login

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.system.google.GoogleApiContract

/**
 * Holds only the dependencies the composable body reads; any remembered Compose state lives inside
 * the composition created by invoke, not in fields of this class.
 */
class LoginViewContent(
    private val loginViewModel: LoginViewModel,
    private val activityKiller: ()->Unit,
    private val resetPasswordClick: () -> Unit
) {
    /**
     * Being an operator extension on LazyItemScope, an instance can be called like a function from
     * inside a LazyColumn item block; both columns it emits land in that single item, one after
     * the other.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(id = R.string.welcome_titile),
                modifier = Modifier.padding(vertical = 10.dp),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.caption
            )

            Image(
                painter = painterResource(id = R.drawable.logo_primary),
                contentDescription = "Logo Primary Color",
                modifier = Modifier.height(35.dp)
            )


            Text(
                text = stringResource(id = R.string.login_to_manage),
                modifier = Modifier.padding(vertical = 10.dp),
                style = MaterialTheme.typography.subtitle2
            )

            // rememberSaveable keeps this flag across configuration changes and saved-state
            // restoration. The same MutableState object goes to AuthResultHandler, so any write
            // the handler makes is read here and kept.
            var isError = rememberSaveable {
                mutableStateOf(false)
            }

            // LocalContext.current is read during composition, because it cannot be read from the
            // result callback, which runs outside composition; the captured value is handed to the
            // result handler.
            var context = LocalContext.current

            // The launcher must be registered during composition and on every recomposition, so it
            // cannot sit behind a condition or inside a click handler. AuthResultHandler takes
            // GoogleApiContract's result type.
            val authResultLauncher = rememberLauncherForActivityResult(
                contract = GoogleApiContract(),
                onResult = AuthResultHandler(loginViewModel, isError, context)
            )

            // The Int input is ignored by GoogleApiContract.
            OutlinedButton(
                onClick = {
                    loginViewModel.isLoading.value = true
                    authResultLauncher.launch(1)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 10.dp),
                shape = RoundedCornerShape(3.dp)
            ) {
                Text(text = "Continue with Google")
            }

            // Gets the same view model instance whose isLoading flag the Google button sets.
            CustomLoginButton(loginViewModel)
        }

        // Spacing between these actions comes from spacedBy(10.dp), so each child adds only its
        // own extra top padding on top of that gap.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Read again because this column's content lambda is a separate scope from the first
            // column; this value feeds the register, privacy, terms and FAQ click handlers.
            val context = LocalContext.current

            // InitiateAppAuth(loginViewModel) is called on every recomposition to produce the
            // click handler, while the button's label comes from the loginLabel field.
            Button(
                onClick = InitiateAppAuth(loginViewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 10.dp),
                shape = RoundedCornerShape(3.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = Color.White
                ), content = loginLabel
            )

            // remember keyed on activityKiller keeps one KillActivity handler across
            // recompositions and builds a new one only when a different activityKiller instance is
            // passed.
            Button(
                onClick = remember(activityKiller) { KillActivity(activityKiller) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 10.dp),
                shape = RoundedCornerShape(3.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.secondary,
                    contentColor = Color.Black
                ), content = closeLabel
            )



            // The whole row is the tap target, so taps on any part of it, not just the text, go to
            // the OpenRegister handler.
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .clickable(onClick = OpenRegister(context)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = "Don't have an account? Register", style = MaterialTheme.typography.caption)
            }

            // The constructor callback is passed straight through, so the caller decides what a
            // password reset does.
            Text(
                text = "Forgot password?",
                modifier = Modifier.clickable(onClick = resetPasswordClick),
                style = MaterialTheme.typography.caption
            )

            val coroutineScope = rememberCoroutineScope()


            // Weights split the full row width in proportion 0.3 to 1, so the icon gets about 0.3
            // / 1.3 ≈ 23% of the width and the label about 77%; the icon is scaled with Fit to
            // stay inside its share.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clickable(onClick = OpenPrivacyPolicy(context)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.privacy_policy),
                    contentDescription = "bed_room",
                    modifier = Modifier.weight(.3f),
                    contentScale = ContentScale.Fit
                )

                Text(
                    text = stringResource(id = R.string.privacy_policy_label),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption
                )

            }

            // Uses the same 0.3 to 1 icon-to-label layout as the privacy row; a tap anywhere on
            // the row goes to OpenTerms.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clickable(onClick = OpenTerms(context)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.term_and_con),
                    contentDescription = "bed_room",
                    modifier = Modifier.weight(.3f),
                    contentScale = ContentScale.Fit
                )

                Text(
                    text = stringResource(id = R.string.t_n_c_label),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption
                )

            }


            // Same layout again; OpenFaq gets the context read at the top of this column.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clickable(onClick = OpenFaq(context)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = R.drawable.faq),
                    contentDescription = "bed_room",
                    modifier = Modifier.weight(.3f),
                    contentScale = ContentScale.Fit
                )

                Text(
                    text = stringResource(id = R.string.faq_label),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption
                )

            }

        }
    }

    private fun emptyRowClick(context: Context): () -> Unit = {

    }


    private fun privacyPolicyClick(context: Context): () -> Unit = {
    }

    private fun termsClick(context: Context): () -> Unit = {

    }

    private fun faqClick(context: Context): () -> Unit = {

    }

    private fun loginAction(loginViewModel: LoginViewModel): () -> Unit = {

    }

    private fun closeAction(activityKiller: ()->Unit): () -> Unit = {
        activityKiller()
    }

    // Result type follows whatever GoogleApiContract produces
    private fun <O> authResultHandler(
        loginViewModel: LoginViewModel,
        isError: MutableState<Boolean>,
        context: Context
    ): (O) -> Unit = {

    }

    /**
     * Held as a field, so each recomposition passes the same content lambda instance to the login
     * Button.
     */
    private val loginLabel  : @Composable RowScope.() -> Unit = {
        Text(text = "Login")
    }

    /**
     * Same pattern as loginLabel, used by the close Button.
     */
    private val closeLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Close")
    }
}
