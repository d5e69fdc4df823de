/*
 * Callback with separate success and failure handlers, each typed independently.
 */
package lk.hiruads.aphrodite.system

interface Result<in T, in U> {
    fun onSuccess(data: T)
    fun onFailure(error: U)
}
