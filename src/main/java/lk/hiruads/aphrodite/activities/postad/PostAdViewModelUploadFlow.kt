package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.storage.StorageFile

// Runs when the image upload flow starts; does nothing.
internal val postAdViewModelUploadFlow: suspend FlowCollector<List<StorageFile>>.() -> Unit = {}
