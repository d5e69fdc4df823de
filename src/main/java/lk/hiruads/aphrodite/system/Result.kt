package lk.hiruads.aphrodite.system

/**
 * Both callbacks take nullable values, so implementations must handle null data or error.
 */
interface Result<in T, in U> {
    fun onSuccess(data: T?)
    fun onFailure(error: U?)
}
