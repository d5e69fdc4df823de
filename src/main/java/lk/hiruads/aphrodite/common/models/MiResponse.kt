/*
 * Wraps a non-paged response with a success flag, messages and a payload.
 */
package lk.hiruads.aphrodite.common.models

data class MiResponse<T>(
    val displayMessage: String,
    val errorMessages: String?,
    val isSuccess: Boolean,
    val result: T,
)
