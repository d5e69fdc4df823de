package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

// Nothing to do when the featured ads flow starts.
internal suspend fun featuredAdsStartAction(collector: FlowCollector<List<ClassifiedAd>>) {
}
