// Stand-in for Google Play services' Task (com.google.android.gms.tasks), which no registry here
// serves. Written from the app's calls: a finished task holding either a result or an exception.
package com.google.android.gms.tasks

class Task<TResult> internal constructor(
    private val result: TResult?,
    private val exception: Exception?
) {
    /**
     * Returns the result, or throws the task's exception when it is an exceptionType; any other
     * failure is thrown wrapped in an IllegalStateException.
     */
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult? {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception)
            throw IllegalStateException(exception)
        }
        return result
    }

    internal companion object {
        fun <TResult> success(result: TResult): Task<TResult> = Task(result, null)
        fun <TResult> failure(exception: Exception): Task<TResult> = Task(null, exception)
    }
}
