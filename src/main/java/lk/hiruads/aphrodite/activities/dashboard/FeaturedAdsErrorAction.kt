package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd

// Errors from the featured ads flow are swallowed.
internal suspend fun featuredAdsErrorAction(
    collector: FlowCollector<List<ClassifiedAd>>,
    e: Throwable
) {
}
