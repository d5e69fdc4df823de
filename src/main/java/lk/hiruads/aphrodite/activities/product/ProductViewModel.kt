/*
 * Holds Compose state for a product page and a classified ad page, and fills it from three
 * repositories inside viewModelScope. getProduct stores the product, then loads products of the
 * same subcategory and a footer banner. getClassifiedAd stores the ad, then searches for similar
 * ads and formats its posting time. Each follow-up reads the state just written, so the assignment
 * must come before the calls. Every flow has an empty catch, so a failed load leaves the previous
 * state in place.
 */
package lk.hiruads.aphrodite.activities.product

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.Ad
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.common.models.product.Product
import lk.hiruads.aphrodite.network.repositories.BannerRepository
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.network.repositories.ProductRepository

class ProductViewModel @Inject constructor(
    private val productRepository: ProductRepository, private val classifiedAdRepository: ClassifiedAdRepository,
    private val bannerRepository: BannerRepository
) : ViewModel() {
    /**
     * Starts from Ad.product and is replaced each time getProduct's flow emits.
     */
    var product: MutableState<Product> = mutableStateOf(Ad.product)
    var classifiedAd: MutableState<ClassifiedAd> = mutableStateOf(Ad.classifiedAd)
    var products: MutableState<List<Product>> = mutableStateOf(listOf())
    var similarAds: MutableState<List<ClassifiedAd>> = mutableStateOf(listOf())
    /**
     * Stays empty until propagateDate manages to parse sysCreatedOn.
     */
    var postedOn: MutableState<String> = mutableStateOf("")
    var bannerOnFooter: MutableState<String> = mutableStateOf("")

    // Formats the ad's creation time; falls back to a pattern without milliseconds
    private fun propagateDate() {
        // The literal text "null" is treated like a missing value, as is an empty string.
        if (classifiedAd.value.sysCreatedOn != null && classifiedAd.value.sysCreatedOn != "null" && classifiedAd.value.sysCreatedOn != "") {
            var dt: Date? = null
            try {
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                val formatter = SimpleDateFormat("dd MMM h:mm a")
                var date: Date? = null
                try {
                    date = parser.parse(classifiedAd.value.sysCreatedOn)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // If the first parse failed, date is null and formatting it throws, which sends
                // control to the outer catch and its pattern without milliseconds.
                postedOn.value = formatter.format(date)
            } catch (ex: Exception) {
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val formatter = SimpleDateFormat("dd MMM h:mm a")
                try {
                    dt = parser.parse(classifiedAd.value.sysCreatedOn)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // A time that matches neither pattern leaves postedOn unchanged.
                if (dt != null) postedOn.value = formatter.format(dt)
            }
        }
    }

    /**
     * Each emitted list replaces products, so repeated calls do not add to it.
     */
    private fun getSimilarProducts() = viewModelScope.launch {
        // Reads the subcategory of the current product, so it depends on getProduct having stored
        // the product first.
        productRepository.getProductsBySubCategory(product.value.productSubCategoryId)
            .onStart { }.catch { }.collect { products.value = it }
    }

    fun getProduct(id: Int) = viewModelScope.launch {
        productRepository.getProduct(id)
            .onStart { }.catch { }.collect { product.value = it; getSimilarProducts(); getBanners() }
    }

    fun getBanners() = viewModelScope.launch {
        // Only the first returned banner's URL is kept; an empty list leaves no banner.
        bannerRepository.getBanners(16).onStart { }.catch { }
            .collect { bannerOnFooter.value = it.firstOrNull()?.bannerURL ?: "" }
    }

    fun getClassifiedAd(id: Int) = viewModelScope.launch {
        classifiedAdRepository.getClassifiedAd(id)
            .onStart { }.catch { }.collect {
                // Both follow-ups read classifiedAd.value, which is why it is assigned before they
                // run.
                classifiedAd.value = it; getSimilarAd(); propagateDate()
            }
    }

    fun getSimilarAd() = viewModelScope.launch {
        val parameters: HashMap<String, Any> = HashMap()
        parameters["PageNumber"] = 1
        // The subcategory narrows the search only when the ad's brand id is 0, while BrandId is
        // sent in both cases.
        if (classifiedAd.value.brandId == 0) {
            parameters["SubCategoryId"] = classifiedAd.value.subCategoryId
        }
        parameters["BrandId"] = classifiedAd.value.brandId
        // Only the first page of up to ten results is requested, so at most ten similar ads are
        // shown.
        parameters["PageSize"] = 10
        classifiedAdRepository.searchClassifiedAds(parameters)
            .onStart { }.catch { }
            .collect { similarAds.value = it.result!!; }
    }
}
