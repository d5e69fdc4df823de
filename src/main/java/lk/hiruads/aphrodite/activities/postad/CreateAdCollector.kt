package lk.hiruads.aphrodite.activities.postad

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

class CreateAdCollector(private val viewModel: PostAdViewModel) : FlowCollector<ClassifiedAd?> {

    override suspend fun emit(value: ClassifiedAd?) {
        println(value)
        // postValue, unlike setting value directly, may be called from a background thread. An ad
        // the server refuses comes back as a null result and reports as not posted.
        viewModel.posted.postValue(value != null)
    }

}
