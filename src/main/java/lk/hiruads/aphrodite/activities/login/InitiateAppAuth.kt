/*
 * Callback that posts true to the view model's appAuthInitiate, so it works from any thread.
 */
package lk.hiruads.aphrodite.activities.login

class InitiateAppAuth(private val loginViewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        loginViewModel.appAuthInitiate.postValue(true)
    }
}
