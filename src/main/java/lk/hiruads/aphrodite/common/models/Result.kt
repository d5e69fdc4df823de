/*
 * Models an outcome as a Success holding an optional value or a Failure holding a message.
 */
package lk.hiruads.aphrodite.common.models

sealed class Result<out T : Any?> {
    data class Success<out T : Any?>(val result: T?) : Result<T>()
    /**
     * Because T is covariant, Failure as Result<Nothing> fits any Result<T>.
     */
    data class Failure(val message: String) : Result<Nothing>()
}
