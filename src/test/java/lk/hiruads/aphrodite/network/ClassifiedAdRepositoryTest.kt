/*
 * Runs one filtered, sorted and paged search, posts an ad with createAd and finds it with a second
 * search, then searches for a title holding a space and plus signs. Each flow is read once with
 * first() inside runBlocking, so each call finishes before the next starts.
 */
package lk.hiruads.aphrodite.network

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lk.hiruads.aphrodite.TestHost
import lk.hiruads.aphrodite.common.models.Dto.PostAdDto
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.network.services.ClassifiedAdApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own repository, Config and API against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ClassifiedAdRepositoryTest {

    @Test
    fun searchAdsFiltersSortsAndPagesAndACreatedAdIsFound() = TestHost.withOwnServer {
        TestHost.start()
        val repository = ClassifiedAdRepository(ClassifiedAdApi(Config()))
        // active Vehicles ads (one of the ten is not active), cheapest first, page 2 of 4 a page
        val page = runBlocking {
            repository.searchClassifiedAds(hashMapOf("CategoryId" to 1, "SortingType" to 2, "PageNumber" to 2, "PageSize" to 4)).first()
        }
        // Nine ads match and four fit on a page, so totalPages is (9 + 3) / 4 = 3, and page 2 has
        // next page 3 and previous page 1.
        assertEquals(listOf(2, 3, 9, 3, 1), listOf(page.pageNumber, page.nextPageNumber, page.totalRecords, page.totalPages, page.previousPageNumber))
        assertEquals(listOf("Toyota Aqua 2013 S Grade", "Suzuki Wagon R Stingray 2017", "Toyota Axio 2016 G Grade",
            "Honda Vezel 2015 Hybrid Z Package"),
            page.result!!.map { it.title })

        val dto = PostAdDto(userID = "b52e9d44-6a1f-4c3b-8e27-91d0c4f3a702", title = "Rattan armchair", price = 18500.0,
            districtID = 3, cityID = 9, categoryID = 4, subCategoryID = 9, isNegotiable = true)
        val created = runBlocking { repository.createAd(dto).first() }
        val found = runBlocking { repository.searchClassifiedAds(hashMapOf("Title" to "rattan", "CityId" to 9, "PageNumber" to 1)).first() }
        assertEquals(listOf(created.adId), found.result!!.map { it.adId })
        val ad = found.result!!.single()
        assertEquals(listOf("Rattan armchair", "kavindis", "Katugastota", "Furniture"), listOf(ad.title, ad.userName, ad.cityName, ad.subCategoryName))
        // The server rounds the posted 18500.0 to a whole price, which comes back as a Long.
        assertEquals(18500L, ad.price)
        // words with a space and "+" reach the server as typed
        val sofa = runBlocking { repository.searchClassifiedAds(hashMapOf("Title" to "set 3+1+1", "PageNumber" to 1)).first() }
        // The server decodes queries with URLDecoder, where a bare + means a space, so this match
        // needs the client to send + as %2B; otherwise the search would be for "set 3 1 1".
        assertEquals(listOf("Sofa set 3+1+1 fabric"), sofa.result!!.map { it.title })
    }
}
