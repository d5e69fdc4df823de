package lk.hiruads.aphrodite.activities.dashboard

import kotlinx.coroutines.flow.FlowCollector

import lk.hiruads.aphrodite.common.models.Banner

internal class FooterBannerCollector(private val viewModel: DashboardViewModel): FlowCollector<List<Banner>> {

    override suspend fun emit(value: List<Banner>) {
        // Only the first banner is used; an empty list (no banner configured) leaves no banner.
        viewModel.bannerOnFooter.value = value.firstOrNull()?.bannerURL ?: ""
        viewModel.isLoading.value = false
    }
}
