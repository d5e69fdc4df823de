/*
 * Holds the login screen's input and loading state in Compose state, and reports sign-in results
 * through the logged LiveData. The Facebook profile tracker fills the external-login record from
 * the current profile and calls externalLogin, which stores the returned user in prefs and posts
 * true. getUserInfo instead builds a User from the repository's user info and the stored auth
 * state's access token. Failures in these paths go through signInFailed, while resetPassword
 * reports only through its callback; the tracker is stopped in onCleared.
 */
package lk.hiruads.aphrodite.activities.login

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.facebook.Profile
import com.facebook.ProfileTracker

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.`catch`
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import lk.hiruads.aphrodite.common.models.Dto.ExternalLoginDto
import lk.hiruads.aphrodite.common.models.Dto.ResetUserDto
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.network.repositories.AccountRepository
import lk.hiruads.aphrodite.system.prefs

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    var isLoading = mutableStateOf(false)
    var email = mutableStateOf("")
    var password = mutableStateOf("")
    var externalLogin = mutableStateOf(
        ExternalLoginDto()
    )

    var logged = MutableLiveData<Boolean>()
    var errorMessage = mutableStateOf("")

    var fbLogin = MutableLiveData<Boolean>()
    var appAuthInitiate = MutableLiveData<Boolean>()

    /** A failed sign-in: the screen shows [message], or a plain one when there is none. */
    fun signInFailed(message: String?) {
        // errorMessage is written at once while logged is only posted, so an observer that reacts
        // to false finds the message already set.
        errorMessage.value = message ?: "Sign in failed."
        logged.postValue(false)
    }

    override fun onCleared() {
        // Stops profile callbacks from reaching this ViewModel after it is cleared.
        profileTracker.stopTracking()
        super.onCleared()

    }

    /**
     * A ProfileTracker built with the default constructor starts tracking straight away, so
     * profile changes arrive as soon as the ViewModel exists.
     */
    private val profileTracker: ProfileTracker = object : ProfileTracker() {
        override fun onCurrentProfileChanged(
            oldProfile: Profile?,
            currentProfile: Profile?
        ) {
            println("signed in old")
            if (currentProfile != null) {
                println("signed in")
                externalLogin.value.Email = "${currentProfile.id}@facebook.com"
                if (currentProfile.pictureUri != null) {
                    externalLogin.value.ProfileImgUrl =
                        currentProfile.pictureUri!!.path.toString()
                }
                // A null first name becomes the text null through toString, while a null last name
                // becomes empty through orEmpty.
                externalLogin.value.FirstName = currentProfile.firstName.toString()
                externalLogin.value.LastName = currentProfile.lastName.orEmpty()

                externalLogin()
            } else {
                signInFailed("Facebook sign in failed.")
            }
        }
    }


    fun onEmailChange(email: String) {
        this.email.value = email
    }

    fun onPasswordChange(password: String) {
        this.password.value = password
    }

    fun login(callback: (String, Boolean) -> Unit) = viewModelScope.launch {
        logged.postValue(true)
    }

    fun externalLogin() = viewModelScope.launch {
        accountRepository.externalLogin(externalLogin.value).onStart {

            }.catch { e ->
                println(e)
                signInFailed(e.localizedMessage)
            }
            .collect {
                println("signed in $it")
                // The user is saved before logged is posted, so code reacting to true can read
                // prefs.user.
                prefs.user = it
                logged.postValue(true)
            }
    }


    fun getUserInfo() = viewModelScope.launch {

        accountRepository.getUser().onStart {

            }.catch { e ->
                println(e)
                signInFailed(e.localizedMessage)
            }
            .collect { it ->
                println("signed in $it")
                // preferred_username fills both firstName and email, and the bearer token comes
                // from the saved auth state rather than from the response.
                prefs.user = User(
                    bearerToken = prefs.readAuthState().accessToken,
                    firstName = it.preferred_username,
                    email = it.preferred_username,
                    userId = it.sub,
                    fullName = it.name,
                )
                logged.postValue(true)
            }
    }

    /**
     * The callback receives the repository's result, or false if the flow throws.
     */
    fun resetPassword(callback: (Boolean) -> Unit) = viewModelScope.launch {
        accountRepository.resetPassword(
            user = ResetUserDto(email = email.value)
        ).onStart {

            }.catch { e ->
                callback(false)
            }
            .collect {
                println("reset Password $it")
                callback(it)
            }
    }

}
