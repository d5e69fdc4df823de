/*
 * Wraps each ProductApi call in a cold Flow that emits its single result and then completes;
 * flowOn runs the call on the IO dispatcher while collectors keep their own context. Each
 * collection repeats the request, and errors reach the collector.
 */
package lk.hiruads.aphrodite.network.repositories

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lk.hiruads.aphrodite.common.models.product.Product
import lk.hiruads.aphrodite.network.services.ProductApi

class ProductRepository @Inject constructor(
    private val productApi: ProductApi
) {
    /**
     * The page goes straight to the API; this class keeps no paging state.
     */
    fun getProducts(page: Int): Flow<List<Product>> = flow {
        emit(productApi.getProducts(page))
    }.flowOn(Dispatchers.IO)

    fun getProduct(id: Int): Flow<Product> = flow {
        emit(productApi.getProduct(id))
    }.flowOn(Dispatchers.IO)

    fun getProductsBySubCategory(id: Int): Flow<List<Product>> = flow {
        emit(productApi.getProductsBySubCategory(id))
    }.flowOn(Dispatchers.IO)

    fun getProductsByCategory(id: Int): Flow<List<Product>> = flow {
        emit(productApi.getProductsByCategory(id))
    }.flowOn(Dispatchers.IO)

    fun getHotDealProducts(): Flow<List<Product>> = flow {
        emit(productApi.getHotDealProducts())
    }.flowOn(Dispatchers.IO)
}
