/*
 * Each method wraps one ClassifiedAdApi call in a cold Flow that emits that call's single result,
 * with the call moved onto the IO dispatcher by flowOn. Nothing is fetched until a collector
 * subscribes, and every new collection repeats the request. The injected API is the only state.
 * Exceptions from the API reach the collector through the flow.
 */
package lk.hiruads.aphrodite.network.repositories

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import lk.hiruads.aphrodite.common.models.Dto.PostAdDto
import lk.hiruads.aphrodite.common.models.MiPagingResponse
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.network.services.ClassifiedAdApi

class ClassifiedAdRepository
@Inject constructor
(private val classifiedApi: ClassifiedAdApi) {

    // The page index goes to the API unchanged.
    fun getClassifiedAds(page: Int): Flow<MiPagingResponse<List<ClassifiedAd>>> {
        return flow {
            emit(classifiedApi.getClassifiedAds(page))
        }.flowOn(Dispatchers.IO)
    }

    // This overload also passes the user string to the API, together with the page.
    fun getClassifiedAds(user: String, page: Int): Flow<MiPagingResponse<List<ClassifiedAd>>> {
        return flow {
            emit(classifiedApi.getClassifiedAds(user, page))
        }.flowOn(Dispatchers.IO)
    }

    fun getClassifiedAd(id: Int): Flow<ClassifiedAd> {
        return flow {
            emit(classifiedApi.getClassifiedAd(id))
        }.flowOn(Dispatchers.IO)
    }

    fun getFeaturedClassifiedAds(): Flow<List<ClassifiedAd>> {
        return flow {
            emit(classifiedApi.getFeaturedClassifiedAds())
        }.flowOn(Dispatchers.IO)
    }

    fun getBoostedClassifiedAds(): Flow<List<ClassifiedAd>> {
        return flow {
            emit(classifiedApi.getBoostedClassifiedAds())
        }.flowOn(Dispatchers.IO)
    }

    // Collecting this flow again sends createAd again.
    fun createAd(ad: PostAdDto): Flow<ClassifiedAd> {
        return flow {
            emit(classifiedApi.createAd(ad))
        }.flowOn(Dispatchers.IO)
    }

    // The map goes to searchClassifiedAd without being checked here, so the caller chooses the
    // query keys and values.
    fun searchClassifiedAds(parameters: HashMap<String, Any>): Flow<MiPagingResponse<List<ClassifiedAd>>> {
        return flow {
            emit(classifiedApi.searchClassifiedAd(parameters))
        }.flowOn(Dispatchers.IO)
    }
}
