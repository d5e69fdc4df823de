/*
 * Requests the banners for a placement location within a category and subcategory over the shared
 * Ktor client in Config.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.get
import javax.inject.Inject
import lk.hiruads.aphrodite.common.models.Banner
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.network.Config

class BannerApi @Inject constructor(private var config: Config) {
    /**
     * The three ids fill the path segments in parameter order, so swapped arguments produce a
     * different request path; only the wrapper's result is returned.
     */
    suspend fun getBanner(location: Int, categoryId: Int, subCategoryId: Int): List<Banner> =
        config.client.get<MiResponse<List<Banner>>>(path = "BannerApi/GetCategoryBannerForLocations/$location/$categoryId/$subCategoryId").result
}
