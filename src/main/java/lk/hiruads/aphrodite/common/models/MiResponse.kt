package lk.hiruads.aphrodite.common.models

/**
 * result may be null even when isSuccess is true.
 */
data class MiResponse<T>(
    val displayMessage: String,
    val errorMessages: String?,
    val isSuccess: Boolean,
    val result: T?,
)
