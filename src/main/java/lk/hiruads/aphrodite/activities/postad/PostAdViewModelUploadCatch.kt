package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.storage.StorageFile

// Errors from the image upload flow are ignored.
internal val postAdViewModelUploadCatch: suspend FlowCollector<List<StorageFile>>.(Throwable) -> Unit = {}
