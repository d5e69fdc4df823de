/*
 * Exposes the StorageApi upload as a cold Flow run on the IO dispatcher, emitting the returned
 * file list once.
 */
package lk.hiruads.aphrodite.network.repositories

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lk.hiruads.aphrodite.common.models.Dto.ImageUploadDto
import lk.hiruads.aphrodite.common.models.storage.StorageFile
import lk.hiruads.aphrodite.network.services.StorageApi

class StorageRepository @Inject constructor(
    private val storageApi: StorageApi
) {
    /**
     * The upload only starts when the Flow is collected, and collecting it twice sends the images
     * twice.
     */
    fun upload(images: ImageUploadDto): Flow<List<StorageFile>> = flow {
        emit(storageApi.upload(images))
    }.flowOn(Dispatchers.IO)
}
