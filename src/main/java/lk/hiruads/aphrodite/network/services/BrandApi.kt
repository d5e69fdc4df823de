/*
 * Loads the brands listed under one subcategory using the Ktor client that Config provides.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.get
import javax.inject.Inject
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.brand.Brand
import lk.hiruads.aphrodite.network.Config

class BrandApi @Inject constructor(private var config: Config) {
    /**
     * The id becomes the final path segment, and the MiResponse wrapper is unwrapped to its result
     * list.
     */
    suspend fun getBrands(subCategoryId: Int): List<Brand> =
        config.client.get<MiResponse<List<Brand>>>(path = "BrandApi/GetBrandsBySubCategory/$subCategoryId").result
}
