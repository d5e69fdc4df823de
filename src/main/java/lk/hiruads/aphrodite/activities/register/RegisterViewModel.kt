package lk.hiruads.aphrodite.activities.register

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.Dto.UserDto
import lk.hiruads.aphrodite.network.repositories.AccountRepository
import lk.hiruads.aphrodite.system.Result

class RegisterViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Compose state holders, so views reading them recompose on every change; register reads the
     * current values at the moment it is called.
     */
    var email = mutableStateOf("")
    var password = mutableStateOf("")
    var confirmPassword = mutableStateOf("")
    var name = mutableStateOf("")

    fun onEmailChange(email: String) {
        this.email.value = email
    }

    fun onPasswordChange(password: String) {
        this.password.value = password
    }

    fun onConfirmPasswordChange(password: String) {
        this.confirmPassword.value = password
    }

    fun onNameChange(name: String) {
        this.name.value = name
    }

    /**
     * A successful result reaches onSuccess with the fixed text "response"; a refused one reaches
     * onFailure with the server's displayMessage, and a failed request with a try-again text. The
     * returned Job lets the caller cancel or wait for the request.
     */
    fun register(registerCallback: Result<String, String>): Job = viewModelScope.launch {
        accountRepository.register(
            UserDto(
                3, username = name.value,
                email = email.value,
                password = password.value
            )
        )
            .onStart { }.catch { registerCallback.onFailure("We cannot register you in. Please try again later!!") }
            .collect {
                if (it.isSuccess) {
                    registerCallback.onSuccess("response")
                } else {
                    registerCallback.onFailure(it.displayMessage)
                }
            }
    }
}
