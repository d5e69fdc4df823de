/*
 * Posts an image DTO as JSON through config.client to the storage upload endpoint, then unwraps
 * the uploaded file list from the MiResponse envelope.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import javax.inject.Inject
import lk.hiruads.aphrodite.common.models.Dto.ImageUploadDto
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.storage.StorageFile
import lk.hiruads.aphrodite.network.Config

class StorageApi @Inject constructor(private val config: Config) {

    suspend fun upload(images: ImageUploadDto): List<StorageFile> {
        val result = config.client.post<MiResponse<List<StorageFile>>>(path = "AzureStorageApi/UploadFileStream") {
            contentType(ContentType.Application.Json)
            body = images
        }
        // Only the envelope's result field reaches the caller; any other MiResponse fields are
        // dropped here.
        return result.result
    }
}
