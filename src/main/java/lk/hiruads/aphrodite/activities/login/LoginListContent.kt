/*
 * Composable content that takes padding and shows the login form as the only item of a white
 * LazyColumn, so the whole form scrolls as one block.
 */
package lk.hiruads.aphrodite.activities.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class LoginListContent(
    private val loginViewModel: LoginViewModel,
    private val activityKiller: () -> Unit,
    private val resetPasswordClick: () -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        LazyColumn(modifier = Modifier.background(Color.White)) {
            item {
                // A new LoginViewContent is built from the same view model and callbacks each time
                // this item composes.
                with(LoginViewContent(loginViewModel, activityKiller, resetPasswordClick)) { invoke() }
            }
        }
    }

}
