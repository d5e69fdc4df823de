/*
 * Backs the dashboard screen with Compose state for products, classified ads, banners and the ad
 * filter sheet, filled from three injected repositories. Each load method launches a coroutine in
 * viewModelScope that collects a repository flow, and hands its onStart, catch and collect steps
 * to separate action and collector objects. The filter setters only change state, and
 * getClassifiedAds reads that state when it builds its search payload, so filters must be set
 * before loadAds or getClassifiedAds runs. Product paging is kept in productPage and ad paging in
 * currentAdResults.nextPageNumber.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.StoreType
import lk.hiruads.aphrodite.common.models.Dummy
import lk.hiruads.aphrodite.common.models.MiPagingResponse
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.common.models.product.Product
import lk.hiruads.aphrodite.network.repositories.BannerRepository
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.network.repositories.ProductRepository

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val productRepository: ProductRepository,
    private val classifiedAdRepository: ClassifiedAdRepository,
    private val bannerRepository: BannerRepository

) : ViewModel() {

    /**
     * Holds the last ad search response; its nextPageNumber supplies PageNumber for the next
     * search, and onProductPageInit rewinds it to 1.
     */
    var currentAdResults = mutableStateOf(MiPagingResponse<List<ClassifiedAd>>())


    /**
     * Next product page to request; starts at 1, rises by one per emitted page in getProducts and
     * returns to 1 when a city or district is chosen.
     */
    private var productPage = mutableStateOf(1)
    var allProductsLoaded = mutableStateOf(false)
    var firstProductsPageLoaded = mutableStateOf(false)

    var products = mutableStateOf<List<Product>>(emptyList())
    var classifiedAds = mutableStateOf<List<ClassifiedAd>>(emptyList())
    var featuredAds = mutableStateOf<List<ClassifiedAd>>(emptyList())
    var hotProducts = mutableStateOf<List<Product>>(emptyList())

    var selectedCity = mutableStateOf("")
    var selectedCityID = mutableStateOf("")
    var selectedCityData= mutableStateOf("")
    var isConsented = mutableStateOf(false)
    var isLoading = mutableStateOf(false)
    // The store the dashboard lists; DashboardActivity follows CommonViewModel.storeType into it.
    var storeType = mutableStateOf(StoreType.Classified)

    /**
     * Display labels for the sort and poster pickers; onChangeSortBy and onChangePosterType match
     * these exact strings, so a label renamed here must be renamed there too.
     */
    var sortByNames = mutableStateOf(listOf("Date: Newest on Top", "Date: Oldest on Top", "Price: Low to High", "Price: High to Low"))
    var typeOfPosters = mutableStateOf(listOf("All", "Members", "Member Shops", "Non-Members"))

    /**
     * Picks a random entry; with an empty list the current value is kept, which at first is
     * Dummy.product.
     */
    fun randomHotProduct() {
        if(!hotProducts.value.isEmpty()){
            currentHotProduct.value = hotProducts.value.random()
        }
    }

    fun randomFeaturedAd(){
        if(!featuredAds.value.isEmpty()){
            currentFeaturedAd.value = featuredAds.value.random()
        }
    }


    var currentHotProduct = mutableStateOf(Dummy.product)
    var currentFeaturedAd = mutableStateOf(Dummy.classifiedAd)

    val isQuickSale = mutableStateOf(false)
    val isBoost = mutableStateOf(false)
    val isJumpUp = mutableStateOf(false)

    /**
     * Sorting code sent as SortingType; it starts at 4, the code onChangeSortBy gives "Date:
     * Newest on Top", and any value above 0 is sent.
     */
    val sortBySelected = mutableStateOf(4)
    /**
     * -1 means no poster filter and keeps PosterType out of the payload; "All" maps to 0, which is
     * sent.
     */
    val posterSelected = mutableStateOf(-1)

    /**
     * 0 means no bound: only positive prices reach the payload as PriceFrom and PriceTo.
     */
    val minPrice = mutableStateOf(0)
    val maxPrice = mutableStateOf(0)

    /**
     * This field is itself public and writable; animateScrollerLiveData returns the same object
     * typed as read-only LiveData.
     */
    var animateScroller = MutableLiveData<Int>()
    val animateScrollerLiveData: LiveData<Int>
        get() = animateScroller

    var searchTitle = mutableStateOf("")
    var selectedCategoryId = mutableStateOf(-1)
    var scrollerIndex = mutableStateOf(0)
    var selectedDistrict = mutableStateOf("")
    var selectedDistrictID = mutableStateOf("")
    var selectedDistrictData = mutableStateOf("")

    var bannerOnCenter = mutableStateOf("")
    var bannerOnFooter = mutableStateOf("")

    // Expects "<id>:<name>"
    fun onDistrictSelected(district:String) {
        // For "12:Colombo" the ID becomes "12", the name "Colombo", and the whole string is kept
        // as selectedDistrictData; any text after a second colon is left out of the name.
        val obj = district.split(":")
        selectedDistrict.value = obj[1]
        selectedDistrictID.value = obj[0]
        selectedDistrictData.value = district

        // Resetting the product page means the next getProducts call asks for page 1 again.
        productPage.value = 1
    }

    // Expects "<id>:<name>"
    fun onCitySelected(city:String) {
        // Same split as onDistrictSelected: the part before the first colon is the ID, the next
        // part the name.
        val obj = city.split(":")
        selectedCity.value = obj[1]
        selectedCityID.value = obj[0]
        selectedCityData.value = city

        productPage.value = 1
    }


    fun onProductPageInit(){
        val pagingResponse = currentAdResults.value
        // Sets the field on the response object held by the state rather than assigning a new
        // value to it, so the next getClassifiedAds reads the change but state readers are not
        // notified.
        pagingResponse.nextPageNumber = 1
    }


    fun getBanners() {

        // The two banner loads run as separate coroutines, each with its own catch, so one failing
        // does not stop the other; the second passes 16 to getBanners and feeds the footer
        // collector.
        viewModelScope.launch{
            bannerRepository.getBanners().onStart { BannersLoadingStart(this@DashboardViewModel).invoke() }
                .catch { BannersLoadingError(this@DashboardViewModel).invoke() }
                .collect(BannerCenterCollector(this@DashboardViewModel))
        }
        viewModelScope.launch {
            bannerRepository.getBanners(16).onStart { FooterBannersLoadingStart(this@DashboardViewModel).invoke() }
                .catch { FooterBannersLoadingError(this@DashboardViewModel).invoke() }
                .collect(FooterBannerCollector(this@DashboardViewModel))
        }
    }

    /**
     * Returns the launched Job. The start and error actions receive the ViewModel and the flow
     * collector, and the error action also receives the thrown exception.
     */
    fun getProducts() = viewModelScope.launch {
        productRepository.getProducts(productPage.value)
            .onStart {
                productsStartAction(this@DashboardViewModel, this)
            }
            .catch {
                productsErrorAction(this@DashboardViewModel, this, it)

            }
            // Each page is appended to products, not substituted, so the next call asks for the
            // next page.
            .onEach { productPage.value++ }
            .collect(ProductsCollector(this@DashboardViewModel))
    }


    fun getBoostedAd() {
        viewModelScope.launch {
            classifiedAdRepository.getBoostedClassifiedAds()
                .onStart {
                    BoostedAdLoadingStart(this@DashboardViewModel).invoke()
                }
                .catch {
                    BoostedAdLoadingError(this@DashboardViewModel).invoke()
                }
                // Boosted ads lead the list, then a SearchAds page follows them.
                .collect(BoostedAdCollector(this@DashboardViewModel))
        }
    }


    /**
     * Builds the search request from the current filter state; boosted is only passed through to
     * ClassifiedAdsCollector.
     */
    fun getClassifiedAds(boosted:Boolean = false) = viewModelScope.launch {

        val payload = hashMapOf<String, Any>()

        payload["IsQuickSaleAd"] = isQuickSale.value
        payload["IsJumpAd"] = isJumpUp.value
        payload["IsBoostAd"] = isBoost.value
        payload["PageNumber"] = currentAdResults.value.nextPageNumber
        // Every request asks for 25 ads per page.
        payload["PageSize"] = 25


        // Optional keys are added only when set. With default state the payload holds the three
        // flags, PageNumber, PageSize 25 and SortingType 4, and nothing else.
        if(searchTitle.value.isNotBlank()){
            payload["Title"] = searchTitle.value
        }
        if(sortBySelected.value > 0){
            payload["SortingType"] = sortBySelected.value
        }
        if(posterSelected.value > -1){
            payload["PosterType"] = posterSelected.value
        }
        if(minPrice.value > 0){
            payload["PriceFrom"] = minPrice.value
        }
        if(maxPrice.value > 0){
            payload["PriceTo"] = maxPrice.value
        }

        // The city is tested by its name, but its ID is what is sent; the district check below
        // does the same with isNotBlank.
        if(selectedCity.value != ""){
            payload["CityId"] = selectedCityID.value
        }

        if(selectedDistrict.value.isNotBlank()){
            payload["DistrictID"] = selectedDistrictID.value
        }

        if(selectedCategoryId.value != -1){
            payload["CategoryId"] = selectedCategoryId.value
        }


        classifiedAdRepository.searchClassifiedAds(payload)
            .onStart {
                ClassifiedAdsLoadingStart(this@DashboardViewModel).invoke()
            }
            .catch {
                ClassifiedAdsLoadingError(this@DashboardViewModel).invoke()
            }
            .collect(ClassifiedAdsCollector(this@DashboardViewModel, boosted))

    }


    /**
     * Unlike getProducts, the start and error actions here receive only the flow collector, and
     * the error action the exception, not this ViewModel.
     */
    fun getHotProducts() = viewModelScope.launch {

        productRepository.getHotDealProducts()
            .onStart {
                hotProductsStartAction(this)
            }
            .catch {
                hotProductsErrorAction(this, it)
            }
            .collect(HotProductsCollector(this@DashboardViewModel))
    }

    /**
     * Same shape as getHotProducts, with the featured ad actions and collector.
     */
    fun getFeaturedAds() = viewModelScope.launch {

        classifiedAdRepository.getFeaturedClassifiedAds()
            .onStart {
                featuredAdsStartAction(this)
            }
            .catch {
                featuredAdsErrorAction(this, it)
            }
            .collect(FeaturedAdsCollector(this@DashboardViewModel))
    }

    // The filter sheet's buttons: the ads reload from page 1 with the current filters.
    fun loadAds() {
        // The rewind must come first, because getClassifiedAds reads nextPageNumber when it builds
        // its payload.
        onProductPageInit()
        getClassifiedAds()
    }


    // Filter
    fun onChangeSortBy(sort:String){
        // A label not in sortByNames matches no branch and leaves sortBySelected unchanged; the
        // codes do not follow label order, running 4, 6, 2, 3.
        when (sort){
            "Date: Newest on Top" -> {
                sortBySelected.value = 4
            }
            "Date: Oldest on Top" -> {
                sortBySelected.value = 6
            }
            "Price: Low to High" -> {
                sortBySelected.value = 2
            }
            "Price: High to Low" -> {
                sortBySelected.value = 3
            }
        }
    }

    fun onChangePosterType(posterType:String){
        // Each label maps to its index in typeOfPosters; an unknown label leaves posterSelected as
        // it was.
        when (posterType){
            "All" -> {
                posterSelected.value = 0
            }
            "Members" -> {
                posterSelected.value = 1
            }
            "Member Shops" -> {
                posterSelected.value = 2
            }
            "Non-Members" -> {
                posterSelected.value = 3
            }
        }
    }


    /**
     * For "1500" minPrice becomes 1500; for "1,500" or "" it becomes 0, and PriceFrom is then left
     * out of the search.
     */
    fun onMinPriceChange(value:String){
        // Empty or non-numeric text means no bound (0), as an absent price does. The same applies
        // to onMaxPriceChange.
        minPrice.value = value.toIntOrNull() ?: 0
    }

    fun onMaxPriceChange(value:String){
        maxPrice.value = value.toIntOrNull() ?: 0
    }


}
