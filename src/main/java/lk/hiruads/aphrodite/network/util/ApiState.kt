package lk.hiruads.aphrodite.network.util

/**
 * Starts in the loading state; error holds the failure, and stays null otherwise.
 */
data class ApiState<T>(var isLoading: Boolean = true, var data: T? = null, val error: Throwable? = null)
