/*
 * Takes each page of classified ads and first stores the whole response on the view model. When
 * built with boosted set to true, it appends the page's results to the ads already shown;
 * otherwise it replaces them. It then clears the loading flag.
 */
package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector

import lk.hiruads.aphrodite.common.models.MiPagingResponse
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

internal class ClassifiedAdsCollector(
    private val viewModel: DashboardViewModel,
    private val boosted: Boolean
): FlowCollector<MiPagingResponse<List<ClassifiedAd>>> {

    override suspend fun emit(value: MiPagingResponse<List<ClassifiedAd>>) {
        viewModel.currentAdResults.value = value
        // In both branches a null result throws at the non-null assertion, so the loading flag is
        // not cleared.
        if (boosted) {
            // Append to the boosted ads already shown
            viewModel.classifiedAds.value = viewModel.classifiedAds.value.plus(value.result!!)
        } else {
            viewModel.classifiedAds.value = value.result!!
        }
        viewModel.isLoading.value = false
    }
}
