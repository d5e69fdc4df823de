/*
 * Callback that clears the view model's isLoading flag.
 */
package lk.hiruads.aphrodite.activities.login

class StopLoading(private val loginViewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        loginViewModel.isLoading.value = false
    }
}
