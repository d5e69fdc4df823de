/*
 * Replaces the view model's featured ads with each list the flow emits, then calls
 * randomFeaturedAd on the view model.
 */
package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

class FeaturedAdsCollector(private val viewModel:DashboardViewModel): FlowCollector<List<ClassifiedAd>> {
    override suspend fun emit(value: List<ClassifiedAd>) {
        viewModel.featuredAds.value = value
        viewModel.randomFeaturedAd()
    }
}
