/*
 * Builds the login screen's Compose UI: a full-screen list of login content, a modal bottom sheet
 * holding a password-reset form, and a blocking loading dialog. LoginView owns the sheet state and
 * a coroutine scope and passes them to the helpers that show or hide the sheet, because showing
 * and hiding it are suspend calls. State shared with LoginViewModel drives the rest: the login
 * button sets isLoading and posts to fbLogin, and LoginView shows the spinner dialog for as long
 * as isLoading stays true.
 */
package lk.hiruads.aphrodite.activities.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.R
import lk.hiruads.aphrodite.system.Result

/**
 * Draws the outlined third-party login button. It does not log in itself: it only flags the view
 * model, and whatever observes fbLogin does the work.
 */
@Composable
fun CustomLoginButton(loginViewModel: LoginViewModel) {
    val buttonShape = RoundedCornerShape(3.dp);
    val button_border: BorderStroke = BorderStroke(1.dp, MaterialTheme.colors.primaryVariant);
    // The two positional arguments are the background colour and then the content colour, so the
    // button uses the theme background with black text.
    val button_colors: ButtonColors = ButtonDefaults.buttonColors(
        MaterialTheme.colors.background,
        Color.Black
    );
    // The padding comes after height, so it is taken from inside the 65dp box: the visible button
    // is 65 - 5 - 10 = 50dp tall and 20dp narrower than the row.
    val button_modif: Modifier =
        Modifier
            .fillMaxWidth(1f)
            .height(65.dp)
            .padding(horizontal = 10.dp)
            .padding(top = 5.dp, bottom = 10.dp);
    OutlinedButton(
        onClick = {
            loginViewModel.isLoading.value = true;
            loginViewModel.fbLogin.postValue(true);
        },
        modifier = button_modif,
        shape = buttonShape,
        border = button_border,
        colors = button_colors
    ) {
        customLoginButtonLabel();
    }
}

/**
 * ModalBottomSheetLayout is an experimental Material API, so the opt-in is required to call it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoginView(
    eventTrigger: Result<FieldValue, String>,
    activityKiller: () -> Unit,
    loginViewModel: LoginViewModel
) {
    // The sheet starts hidden and is opened only through the lambda passed to LoginListContent.
    val sheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden);
    // The sheet's show and hide functions suspend, so click handlers must launch them in this
    // scope, which lives as long as this composable.
    val coroutine = rememberCoroutineScope();
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close, contentDescription = "", modifier = Modifier
                            .clickable(onClick = HideBottomSheetLauncher(coroutine, sheetState))
                    );
                }
                Text(
                    stringResource(R.string.reset_password_title),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.h4
                );
                Text(
                    stringResource(R.string.chage_password_desc),
                    color = Color.Black,
                    style = MaterialTheme.typography.subtitle1
                );
                Text(
                    stringResource(R.string.reset_password_step_1),
                    color = Color.Black,
                    style = MaterialTheme.typography.body1
                );
                Text(
                    stringResource(R.string.reset_password_step_2),
                    color = Color.Black,
                    style = MaterialTheme.typography.body1
                );
                Text(
                    stringResource(R.string.reset_password_step_3),
                    color = Color.Black,
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp)
                );
                // The email field reports its edits through eventTrigger, tagged with
                // Field.ResetPasswordEmail.
                MiTextField(
                    stringResource(R.string.enter_email),
                    Field.ResetPasswordEmail,
                    eventTrigger
                );
                val context = LocalContext.current;
                val buttonShape = RoundedCornerShape(3.dp);
                val button_colors: ButtonColors = ButtonDefaults.buttonColors(
                    MaterialTheme.colors.secondary,
                    Color.Black
                );
                // Here the padding comes before height, so the 48dp button sits under a 10dp gap,
                // 58dp in all.
                val button_modif =
                    Modifier
                        .fillMaxWidth(1f)
                        .padding(top = 10.dp)
                        .height(48.dp);
                // ResetPasswordAction receives the context, scope and sheet state so the handler
                // it returns can act on the sheet after submitting.
                Button(ResetPasswordAction(loginViewModel, context, coroutine, sheetState), button_modif, shape = buttonShape, colors = button_colors){
                    resetSubmitLabel()
                }
            }
        },
        sheetState = sheetState
    ) {
        // The dialog exists only while isLoading is true, so setting it back to false is the only
        // way to remove it.
        if (loginViewModel.isLoading.value) {
            // Back presses and taps outside are both disabled, so the user cannot dismiss the
            // spinner during a login.
            Dialog(
                onDismissRequest = StopLoading(loginViewModel),
                DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                loadingDialogContent();
            }
        }
        Scaffold(
            content = { LoginListContent(
                loginViewModel,
                activityKiller
            ) { coroutine.launch { sheetState.show() } }(it) }
        );
    }

}

/**
 * Button labels and dialog content are kept as composable lambda values and invoked like functions
 * above.
 */
private val customLoginButtonLabel: @Composable () -> Unit = {
    Text(text = "Continue with Facebook")
}

private val resetSubmitLabel: @Composable () -> Unit = {
    Text(text = "Submit")
}

private val loadingDialogContent: @Composable () -> Unit = {
    CircularProgressIndicator()
}
