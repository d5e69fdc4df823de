/*
 * Takes each emitted list of boosted classified ads and changes the first two in place, at most.
 * It then publishes the list on the view model and asks the view model for the regular classified
 * ads, passing true. An empty list is not published, and the request is made with no argument.
 */
package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector

import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

internal class BoostedAdCollector(private val viewModel: DashboardViewModel): FlowCollector<List<ClassifiedAd>> {

    override suspend fun emit(value: List<ClassifiedAd>) {
        if (value.isNotEmpty()) {
            // The first two boosted ads get a changed background and no other badges
            value[0].changeBG = true
            value[0].isJumpAd = false
            value[0].isFeaturedAd = false
            value[0].isQuickSaleAd = false
            if (value.size > 1) {
                value[1].changeBG = true
                value[1].isJumpAd = false
                value[1].isFeaturedAd = false
                value[1].isQuickSaleAd = false
            }
            viewModel.classifiedAds.value = value
            viewModel.getClassifiedAds(true)
        } else {
            viewModel.getClassifiedAds()
        }
    }
}
