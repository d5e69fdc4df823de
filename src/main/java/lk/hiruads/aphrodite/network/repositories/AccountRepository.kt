/*
 * Wraps account and identity API calls in cold flows that each emit one value, with the call
 * itself running on the IO dispatcher. Each function builds a new flow, so nothing is sent until a
 * collector collects it, and each collection calls the API again. The only shared state is the two
 * injected API objects.
 */
package lk.hiruads.aphrodite.network.repositories

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lk.hiruads.aphrodite.common.models.Dto.ExternalLoginDto
import lk.hiruads.aphrodite.common.models.Dto.ResetUserDto
import lk.hiruads.aphrodite.common.models.Dto.UserDto
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.Result
import lk.hiruads.aphrodite.common.models.account.IdentityUser
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.network.services.AccountApi
import lk.hiruads.aphrodite.network.services.IdentityApi

class AccountRepository @Inject constructor(
    private val accountApi: AccountApi,
    private val identityApi: IdentityApi,
) {

    /**
     * login and register pass the API's wrapper types through unchanged, while the other functions
     * emit the bare value; an exception thrown by any API call reaches the collector.
     */
    fun login(userDto: UserDto): Flow<Result<User>> = flow {
        emit(accountApi.login(userDto))
    }.flowOn(Dispatchers.IO)

    fun externalLogin(user: ExternalLoginDto): Flow<User> = flow {
        emit(accountApi.externalLogin(user))
    }.flowOn(Dispatchers.IO)

    fun register(user: UserDto): Flow<MiResponse<User>> = flow {
        emit(accountApi.register(user))
    }.flowOn(Dispatchers.IO)

    fun resetPassword(user: ResetUserDto): Flow<Boolean> = flow {
        emit(accountApi.resetPassword(user))
    }.flowOn(Dispatchers.IO)

    fun getUser(): Flow<IdentityUser> = flow {
        emit(identityApi.getUserInfo())
    }.flowOn(Dispatchers.IO)
}
