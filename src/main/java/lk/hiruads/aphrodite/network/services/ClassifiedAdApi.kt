/*
 * Wraps the ClassifiedAdApi endpoints as suspend calls on the shared Ktor client held by the
 * injected Config. Each call builds a path relative to that client. The response is deserialized
 * into the type the call assigns it to. Single-result calls unwrap the result field of MiResponse,
 * while paged listings return the whole MiPagingResponse.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodeURLParameter

import javax.inject.Inject

import lk.hiruads.aphrodite.common.models.Dto.PostAdDto
import lk.hiruads.aphrodite.common.models.MiPagingResponse
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.network.Config

class ClassifiedAdApi @Inject constructor(private var config: Config){
    /**
     * The page size is fixed at 10 in the path, so page 3 requests GetAllAds/3/10.
     */
    suspend fun getClassifiedAds(page: Int): MiPagingResponse<List<ClassifiedAd>>{
        return config.client.get(path = "ClassifiedAdApi/GetAllAds/$page/10")
    }

    suspend fun getFeaturedClassifiedAds(): List<ClassifiedAd>{
        val response : MiResponse<List<ClassifiedAd>> = config.client.get(path = "ClassifiedAdApi/GetAllFeaturedAds")
        return response.result
    }

    suspend fun getBoostedClassifiedAds(): List<ClassifiedAd>{
        val response: MiResponse<List<ClassifiedAd>> = config.client.get(path = "ClassifiedAdApi/GetAllBoostAds")
        return response.result
    }

    suspend fun getClassifiedAd(id: Int): ClassifiedAd{
        val response: MiResponse<ClassifiedAd> = config.client.get(path = "ClassifiedAdApi/GetAdDetails/$id")
        return response.result
    }

    suspend fun searchClassifiedAd(parameters: HashMap<String,Any>): MiPagingResponse<List<ClassifiedAd>>{

        // The built string keeps a trailing '&', and an empty map sends just SearchAds? with no
        // pairs.
        var queryString = ""
        // build "key=value&" pairs from every parameter, each key and value URL-encoded
        parameters.forEach {
            queryString += "${it.key.encodeURLParameter()}=${it.value.toString().encodeURLParameter()}&"
        }

        return config.client.get(path = "ClassifiedAdApi/SearchAds?${queryString}")
    }

    suspend fun createAd(ad: PostAdDto): ClassifiedAd{
        val response : MiResponse<ClassifiedAd> = config.client.post(path = "ClassifiedAdApi/CreateAd") {
            // Declaring JSON here lets the client serialize ad as a JSON body for the post.
            contentType(ContentType.Application.Json)
            body = ad
        }

        return response.result
    }

    /**
     * Uses the same fixed page size of 10 as the unfiltered listing, limited to the given user.
     */
    suspend fun getClassifiedAds(user: String, page: Int): MiPagingResponse<List<ClassifiedAd>>{
        return config.client.get(path = "/ClassifiedAdApi/GetAdsByUser/$user/$page/10")
    }
}
