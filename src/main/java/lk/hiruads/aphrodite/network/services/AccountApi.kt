/*
 * Wraps the identity service's account endpoints: each method posts a DTO as JSON through the
 * client held by Config and reads the reply as a MiResponse envelope around a User. The methods
 * differ only in how much of that envelope they pass on: login maps it to a Result, externalLogin
 * returns the bare User, resetPassword keeps only the success flag and register returns the whole
 * envelope.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

import javax.inject.Inject

import lk.hiruads.aphrodite.common.models.Dto.ExternalLoginDto
import lk.hiruads.aphrodite.common.models.Dto.ResetUserDto
import lk.hiruads.aphrodite.common.models.Dto.UserDto
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.Result
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.network.Config

class AccountApi @Inject constructor(
    private var config: Config
) {
    suspend fun login(user: UserDto): Result<User> {
        val client = config.identityClient
        val response: MiResponse<User> = client.post(path = "AccountApi/Login") {
            contentType(ContentType.Application.Json)
            body = user
        }
        return if (response.isSuccess) {
            Result.Success(response.result)
        } else {
            // A failed reply whose displayMessage is null throws a NullPointerException here
            // instead of yielding a Failure.
            Result.Failure(response.displayMessage!!)
        }
    }

    suspend fun externalLogin(user: ExternalLoginDto): User {
        val client = config.identityClient
        val response: MiResponse<User> = client.post(path = "AccountApi/ExternalLoginMobile") {
            contentType(ContentType.Application.Json)
            body = user
        }
        // isSuccess is not checked, so a failed reply still returns the envelope's result as is.
        return response.result
    }

    suspend fun resetPassword(user: ResetUserDto): Boolean {
        val client = config.identityClient
        val response: MiResponse<User> = client.post(path = "AccountApi/PasswordResetRequest") {
            contentType(ContentType.Application.Json)
            body = user
        }
        return response.isSuccess
    }

    /**
     * Callers must check isSuccess and displayMessage themselves.
     */
    suspend fun register(user: UserDto): MiResponse<User> {
        val client = config.identityClient
        return client.post(path = "AccountApi/Register") {
            contentType(ContentType.Application.Json)
            body = user
        }
    }
}
