package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedImage
import lk.hiruads.aphrodite.common.models.storage.StorageFile

class PostAdViewModelUploadCollector(private val viewModel: PostAdViewModel) :
    FlowCollector<List<StorageFile>> {
    override suspend fun emit(value: List<StorageFile>) {
        viewModel.uploadedImages.value = value
        // Only this upload's images are sent: those of an earlier, failed attempt are dropped.
        viewModel.postAdDto.classifiedImages = listOf()
        for (v in value) {
            val classifiedImage = ClassifiedImage(0, 0, v.fileName, v.filePath)
            viewModel.postAdDto.classifiedImages =
                viewModel.postAdDto.classifiedImages + listOf(classifiedImage)
        }
        // With no photo uploaded createAd is not reached: the ad needs one, and the form stays open.
        viewModel.postAdDto.imageURL = value.firstOrNull()?.filePath ?: return
        viewModel.createAd()
    }
}
