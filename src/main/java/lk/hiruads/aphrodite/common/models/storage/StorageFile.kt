/*
 * Holds a file name and path; containerName and files are untyped Any.
 */
package lk.hiruads.aphrodite.common.models.storage

data class StorageFile(
    val containerName: Any,
    val fileName: String,
    val filePath: String,
    val files: Any
)
