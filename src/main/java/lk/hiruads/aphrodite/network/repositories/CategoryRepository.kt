/*
 * Turns CategoryApi lookups into cold single-value Flows. Every method wraps one API call in flow
 * and moves it to Dispatchers.IO with flowOn, so a collector on the main thread is not blocked.
 * Nothing is cached, so each collection repeats the request.
 */
package lk.hiruads.aphrodite.network.repositories

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.common.models.categories.City
import lk.hiruads.aphrodite.common.models.categories.District
import lk.hiruads.aphrodite.common.models.categories.SubCategory
import lk.hiruads.aphrodite.network.services.CategoryApi

class CategoryRepository @Inject constructor(
    private var categoryApi: CategoryApi
) {

    fun getCategories(): Flow<List<Category>> = flow {
        emit(categoryApi.getCategories())
    }.flowOn(Dispatchers.IO)

    /**
     * Emits one Category for the given id; an error from the API ends the flow with that
     * exception.
     */
    fun getCategory(id: Int): Flow<Category> = flow {
        emit(categoryApi.getCategory(id))
    }.flowOn(Dispatchers.IO)

    fun getSubCategories(categoryId: Int): Flow<List<SubCategory>> = flow {
        emit(categoryApi.getSubCategories(categoryId))
    }.flowOn(Dispatchers.IO)

    fun getDistricts(): Flow<List<District>> = flow {
        emit(categoryApi.getDistricts())
    }.flowOn(Dispatchers.IO)

    /**
     * flowOn changes only the upstream context, so the collector keeps its own dispatcher.
     */
    fun getCities(districtId: Int): Flow<List<City>> = flow {
        emit(categoryApi.getCities(districtId))
    }.flowOn(Dispatchers.IO)

}
