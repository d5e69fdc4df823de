/*
 * Loads the signed-in user's account and reports the result to the UI through LiveData and Compose
 * state. getUserInfo collects the repository's user flow in viewModelScope. Each emitted value is
 * saved to prefs.user along with the stored access token, and true is posted to logged. Any error
 * in the flow goes to signInFailed, which sets errorMessage and posts false.
 */
package lk.hiruads.aphrodite.activities.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.network.repositories.AccountRepository
import lk.hiruads.aphrodite.system.prefs

class ProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : ViewModel() {

    var logged = MutableLiveData<Boolean>()
    var errorMessage: MutableState<String> = mutableStateOf("")
    var appAuthInitiate = MutableLiveData<Boolean>()

    /** A failed sign-in: the screen shows [message], or a plain one when there is none. */
    fun signInFailed(message: String?) {
        errorMessage.value = message ?: "Sign in failed."
        // postValue can be called from any thread; if several posts arrive before the main thread
        // handles them, observers see only the last one.
        logged.postValue(false)
    }

    fun getUserInfo(): Job = viewModelScope.launch {
        accountRepository.getUser()
            .onStart {
            }.catch {
                println(it)
                signInFailed(it.localizedMessage)
            }.collect {
                println("signed in $it")
                // The bearer token is read from the stored auth state rather than taken from the
                // emitted value.
                val accessToken = prefs.readAuthState().accessToken

                // preferred_username fills both the email and the userName fields.
                prefs.user = User(
                    bearerToken = accessToken,
                    email = it.preferred_username,
                    userName = it.preferred_username,
                    userId = it.sub,
                    fullName = it.name,
                )

                logged.postValue(true)
            }
    }
}
