/*
 * Exposes BrandApi's brand lookup as a cold Flow whose request runs on Dispatchers.IO.
 */
package lk.hiruads.aphrodite.network.repositories

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lk.hiruads.aphrodite.common.models.brand.Brand
import lk.hiruads.aphrodite.network.services.BrandApi

class BrandRepository @Inject constructor(
    private val brandApi: BrandApi
) {
    /**
     * Each collection makes one request, emits its list once and completes; an exception from the
     * API call reaches the collector.
     */
    fun getBrands(subCategoryId: Int): Flow<List<Brand>> = flow {
        emit(brandApi.getBrands(subCategoryId))
    }.flowOn(Dispatchers.IO)
}
