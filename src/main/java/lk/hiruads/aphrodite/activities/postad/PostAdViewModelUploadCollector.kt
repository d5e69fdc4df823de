package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedImage
import lk.hiruads.aphrodite.common.models.storage.StorageFile

class PostAdViewModelUploadCollector(private val viewModel: PostAdViewModel) :
    FlowCollector<List<StorageFile>> {
    override suspend fun emit(value: List<StorageFile>) {
        viewModel.uploadedImages.value = value
        for (v in value) {
            val classifiedImage = ClassifiedImage(0, 0, v.fileName, v.filePath)
            // Appends, so images from any earlier emit stay in the list.
            viewModel.postAdDto.classifiedImages =
                viewModel.postAdDto.classifiedImages + listOf(classifiedImage)
        }
        // An empty list throws here, so createAd is never reached.
        viewModel.postAdDto.imageURL = value.first().filePath
        viewModel.createAd()
    }
}
