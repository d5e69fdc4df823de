/*
 * Fetches banners as a cold flow that emits a single value, with the API request run on the IO
 * dispatcher.
 */
package lk.hiruads.aphrodite.network.repositories

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lk.hiruads.aphrodite.common.models.Banner
import lk.hiruads.aphrodite.network.services.BannerApi

class BannerRepository @Inject constructor(
    private val bannerApi: BannerApi,
) {

    /**
     * Omitted arguments fall back to location 15 and ids of 0, and these values are passed to the
     * API as they are.
     */
    fun getBanners(location: Int = 15, categoryId: Int = 0, subCategoryId: Int = 0): Flow<List<Banner>> = flow {
        emit(bannerApi.getBanner(location, categoryId, subCategoryId))
    }.flowOn(Dispatchers.IO)
}
