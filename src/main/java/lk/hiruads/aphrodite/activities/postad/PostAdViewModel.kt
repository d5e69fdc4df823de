/*
 * Drives a screen for posting a classified ad: it loads districts, cities, categories,
 * sub-categories, attributes and brands from repositories as flows, and fills one PostAdDto from
 * the user's picks. Each picker sends back a display name, and the code finds the matching object
 * by taking that name's indexOf in a name list and using it as an index into the parallel object
 * list. The flow runs in order: districts, then cities; categories, then sub-categories, then
 * attributes and brands; then brand model and title. For images, the bitmaps are JPEG-encoded to
 * Base64 and uploaded, and only then is the ad created. All requests share one isLoading flag.
 */
package lk.hiruads.aphrodite.activities.postad

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.webkit.ValueCallback
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.Dto.ImageUploadDto
import lk.hiruads.aphrodite.common.models.Dto.PostAdDto
import lk.hiruads.aphrodite.common.models.attributes.Attribute
import lk.hiruads.aphrodite.common.models.brand.Brand
import lk.hiruads.aphrodite.common.models.brand.BrandModel
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.common.models.categories.City
import lk.hiruads.aphrodite.common.models.categories.District
import lk.hiruads.aphrodite.common.models.categories.SubCategory
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttribute
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttributeOption
import lk.hiruads.aphrodite.common.models.storage.StorageFile
import lk.hiruads.aphrodite.network.repositories.AttributeRepository
import lk.hiruads.aphrodite.network.repositories.BrandRepository
import lk.hiruads.aphrodite.network.repositories.CategoryRepository
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.network.repositories.StorageRepository
import lk.hiruads.aphrodite.system.prefs

/**
 * Every repository call below is a flow collected in viewModelScope, so a request started here is
 * cancelled when the ViewModel is cleared.
 */
class PostAdViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val attributeRepository: AttributeRepository,
    private val storageRepository: StorageRepository,
    private val classifiedAdRepository: ClassifiedAdRepository,
    private val brandRepository: BrandRepository
) : ViewModel() {
    /**
     * Every request sets this to true when it starts and back to false on each emission or error.
     * Overlapping requests share it, so the first one to finish clears it.
     */
    var isLoading = mutableStateOf(false)
    var filePathCallback = MutableLiveData<ValueCallback<Array<Uri>>>()
    /**
     * Each object list here is read together with its name list. A lookup takes indexOf(name) in
     * the name list and uses that as an index into the object list, so the two lists must stay in
     * the same order. A name that is not in the list gives -1, and the lookup throws.
     */
    var districts = mutableStateOf<List<District>>(listOf())
    var cities = mutableStateOf<List<City>>(listOf())
    var cityName = mutableStateOf<List<String>>(listOf())
    var districtsName = mutableStateOf<List<String>>(listOf())
    var categories = mutableStateOf<List<Category>>(listOf())
    var categoriesName = mutableStateOf<List<String>>(listOf())
    var subCategories = mutableStateOf<List<SubCategory>>(listOf())
    var subCategoryName = mutableStateOf<List<String>>(listOf())
    var adTitle = mutableStateOf<String>("")
    var attributes = mutableStateOf<List<Attribute>>(listOf())
    /**
     * onImagesSelected updates this with postValue, so that method can be called from any thread.
     */
    var imageUri = MutableLiveData<List<Uri>>(listOf())
    var images = mutableStateOf<List<Bitmap>>(listOf())
    /**
     * Starts with one empty entry per list. propagateImageUploadDto replaces all three lists with
     * new lists of equal length, one entry per bitmap.
     */
    var imageDto = mutableStateOf<ImageUploadDto>(
        ImageUploadDto(
            imageData = listOf(""),
            imageName = listOf(""),
            imageType = listOf("")
        )
    )
    /**
     * Set to false when either the upload or the ad creation throws.
     */
    var posted = MutableLiveData<Boolean>(false)
    /**
     * Filled in piece by piece by the propagate and get methods, then serialized and sent by
     * createAd.
     */
    var postAdDto = PostAdDto()
    var isVehicle = mutableStateOf(false)
    var isWebMode = mutableStateOf(false)
    var uploadedImages = mutableStateOf<List<StorageFile>>(listOf())
    var attributesCustom = mutableListOf<ClassifiedAttribute>()
    var brands = mutableStateOf(listOf<Brand>())
    var brandsName = mutableStateOf(listOf<String>())
    var brandsModel = mutableStateOf(listOf<BrandModel>())
    var brandsModelName = mutableStateOf(listOf<String>())
    var manufacturedYears = mutableStateOf(listOf<String>())
    /**
     * The default option is " km" with no number. onMileAgeChange("45000") replaces the attribute
     * with one whose option reads "45000 km", and the Sinhala and Tamil names get the same number.
     */
    var mileage: ClassifiedAttribute = ClassifiedAttribute(
        classifiedAttributeName = "Mileage",
        classifiedAttributeName_Sinhala = "ධාවනය කර ඇති දුර",
        classifiedAttributeName_Tamil = "தூரம்",
        classifiedAttributeOptions = listOf(
            ClassifiedAttributeOption(classifiedAttributeOptionName = " km", classifiedAttributeOptionName_Tamil = "கி.மீ", classifiedAttributeOptionName_Sinhala = " කි.මී")
        )
    )
    /**
     * The English option starts as "value", with empty Sinhala and Tamil names, until
     * onEditionChange sets the text the user typed.
     */
    var edition: ClassifiedAttribute = ClassifiedAttribute(
        classifiedAttributeName = "Edition",
        classifiedAttributeName_Sinhala = "උප මාදිලි නාමය/අංකය",
        classifiedAttributeName_Tamil = "பதிப்பு",
        classifiedAttributeOptions = listOf(
            ClassifiedAttributeOption(
                classifiedAttributeOptionName = "value",
                classifiedAttributeOptionName_Sinhala = "",
                classifiedAttributeOptionName_Tamil = ""
            )
        )
    )

    /**
     * Builds three lists of the same order, one entry per bitmap, in images order. For two bitmaps
     * you get two Base64 strings, two "image/jpeg" types and two random names. With no bitmaps,
     * all three lists are empty and the upload still runs.
     */
    fun propagateImageUploadDto() {
        val _imageData: MutableList<String> = mutableListOf()
        val _imageName: MutableList<String> = mutableListOf()
        val _imageType: MutableList<String> = mutableListOf()

        images.value.forEach {
            val encodedImage =
                encodeImage(it)
            _imageData += encodedImage
            _imageType += "image/jpeg"
            // A random UUID gives each file its own name, so two images never share a name in one
            // upload.
            _imageName += UUID.randomUUID().toString() + ".jpg"
        }
        // These assignments change the fields of the object already held in imageDto. The state
        // itself is not given a new value.
        imageDto.value.imageData = _imageData
        imageDto.value.imageName = _imageName
        imageDto.value.imageType = _imageType
        // The upload is started right away. Its Job is not kept, so this method returns before the
        // upload finishes.
        uploadImages()

    }

    fun uploadImages() = viewModelScope.launch {
        storageRepository
            .upload(imageDto.value)
            .onStart {
                isLoading.value = true
            }
            .catch {
                isLoading.value = false
                posted.postValue(false)
            }
            .collect {
                isLoading.value = false
                // The uploaded paths go into postAdDto before createAd serializes it, which is
                // why ad creation is chained from the upload.
                PostAdViewModelUploadCollector(this@PostAdViewModel).emit(it)
            }
    }

    /**
     * The attribute list and the title are copied into postAdDto only here, just before sending.
     * Changes made to them afterwards are not sent with this request.
     */
    fun createAd() =
        viewModelScope.launch {
            if (isVehicle.value) {
                // attributesCustom is the same list handed to postAdDto, so the mileage and edition
                // of an earlier attempt (the only entries without an attribute id) are dropped first.
                attributesCustom.removeAll { it.attributeId == 0 }
                attributesCustom.add(mileage)
                attributesCustom.add(edition)
            }

            postAdDto.classifiedAttributes = attributesCustom
            // The title comes from adTitle, so this overwrites whatever propagateTitleDto stored
            // earlier.
            postAdDto.title = adTitle.value


            // The full JSON request body is written to logcat through logUnlimited and also
            // printed to standard output.
            val json = Gson().toJson(postAdDto)
            logUnlimited("PostAd",json)
            println(Gson().toJson(postAdDto))
            classifiedAdRepository
                .createAd(postAdDto)
                .onStart {
                    isLoading.value = true
                }
                .catch {
                    isLoading.value = false
                    posted.postValue(false)
                }
                .collect {
                    isLoading.value = false
                    // A thrown error clears the loading flag and reports posted as false.
                    CreateAdCollector(this@PostAdViewModel).emit(it)
                }
        }

    // Logcat truncates long entries, so the text is logged in 1000-character chunks
    fun logUnlimited(tag : String, string: String) {
        // A 2500-character string is logged as three entries of 1000, 1000 and 500 characters. An
        // empty string gives no chunks, so nothing is logged.
        for (chunk in string.chunked(1000)) {
            Log.v(tag, chunk)
        }
    }

    /**
     * Example: attribute 3 has options ["Petrol", "Diesel"] and the option passed is "Diesel".
     * indexOf gives 1, so option 1 is used. The stored entry copies that option's id and its three
     * names, along with the attribute's id and its three names.
     */
    fun propagateAttributesToDto(attributeIndex: Int, option: String) {
        val parentAttribute = attributes.value.get(attributeIndex)
        // The chosen option alone; the attribute keeps all its options, so a later pick finds its
        // own. The option must come from this attribute's option names, because indexOf gives -1
        // for an unknown name and the lookup then throws.
        val chosenOptions = listOf(attributes.value[attributeIndex].attributesOptions[propagateAttributeOptionsNames(attributeIndex).indexOf(option)])

        // A new pick for the same attribute replaces the earlier one in attributesCustom.
        attributesCustom.removeAll { it.attributeId == parentAttribute.attributeId }
        // Because the old entry was removed just before this add, attributesCustom holds one entry
        // per attribute id that has been picked.
        attributesCustom.add(
            ClassifiedAttribute(
                attributeId = parentAttribute.attributeId,
                classifiedAttributeName = parentAttribute.attributeName,
                classifiedAttributeName_Sinhala = parentAttribute.attributeName_Sinhala,
                classifiedAttributeName_Tamil = parentAttribute.attributeName_Tamil,
                classifiedAttributeOptions = listOf(
                    ClassifiedAttributeOption(
                        attributeOptionId = chosenOptions.map { it.attributeOptionId }.first(),
                        classifiedAttributeOptionName = chosenOptions.map { it.attributeOptionName }
                            .first(),
                        classifiedAttributeOptionName_Sinhala = chosenOptions.map { it.attributeOptionName_Sinhala }
                            .first(),
                        classifiedAttributeOptionName_Tamil = chosenOptions.map { it.attributeOptionName_Tamil }
                            .first()
                    )
                )
            )
        )
    }

    fun propagateCityToDto(city: String) {
        // Both fields use the same index lookup. A city name that is not in cityName throws here
        // and leaves postAdDto unchanged.
        postAdDto.cityID = cities.value[cityName.value.indexOf(city)].cityId
        postAdDto.cityName = cities.value[cityName.value.indexOf(city)].cityName
    }

    fun propagateUserToDto() {
        // The !! operators need a user to be stored in prefs. With no user, this throws before any
        // field is set.
        postAdDto.userID = prefs.user!!.userId
        postAdDto.userName = prefs.user!!.userName.toString()
        postAdDto.contactNumber = prefs.user!!.contactNumber.toString()
    }

    fun propagateTitleDto(title: String) {
        // createAd overwrites this with adTitle.value before sending.
        postAdDto.title = title

    }

    fun propagateDescriptionDto(desc: String) {
        postAdDto.description = desc

    }

    fun propagatePriceDto(price: String) {
        postAdDto.price = price.toDouble()

    }

    fun propagateNegoDto(value: Boolean) {
        postAdDto.isNegotiable = value
    }

    private fun encodeImage(bm: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting, and "image/jpeg" is the type
        // propagateImageUploadDto sends with each image.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val b = baos.toByteArray()
        // Base64.DEFAULT breaks the output into lines of 76 characters, so each encoded string
        // contains newlines.
        return Base64.encodeToString(b, Base64.DEFAULT)

    }

    fun onImagesSelected(uri: List<Uri>) {
        imageUri.postValue(uri)
    }

    fun getDistricts() = viewModelScope.launch {
        categoryRepository
            .getDistricts()
            .onStart {
                isLoading.value = true
            }
            .catch {
                isLoading.value = false
            }
            .collect {
                isLoading.value = false
                PostAdViewModelDistrictsCollector(this@PostAdViewModel).emit(it)
            }
    }

    fun getCities(city: String) = viewModelScope.launch {
        // The parameter holds a district name from districtsName. The district is saved into
        // postAdDto before its cities are requested. An unknown name throws before any request
        // starts.
        postAdDto.districtID = districts.value[districtsName.value.indexOf(city)].districtId
        postAdDto.districtName =
            districts.value[districtsName.value.indexOf(city)].districtName
        categoryRepository
            .getCities(districts.value[districtsName.value.indexOf(city)].districtId)
            .onStart {
                isLoading.value = true
            }
            .catch {
                isLoading.value = false
            }
            .collect {
                isLoading.value = false
                GetCitiesCollector(this@PostAdViewModel).emit(it)
            }
    }

    fun getCategories() = viewModelScope.launch {
        categoryRepository
            .getCategories()
            .onStart {
                isLoading.value = true
            }
            .catch {
                isLoading.value = false
            }
            .collect {
                isLoading.value = false
                GetCategoriesCollector(this@PostAdViewModel).emit(it)
            }
    }

    fun getSubCategories(categoryName: String) = viewModelScope.launch {
        // Brand, model and year choices from an earlier category are dropped by replacing each
        // holder with a new empty one. Code that kept a reference to an old holder still sees the
        // old lists.
        brands = mutableStateOf(listOf())
        brandsName = mutableStateOf(listOf())
        brandsModelName = mutableStateOf(listOf())
        brandsModel = mutableStateOf(listOf())
        manufacturedYears = mutableStateOf(listOf())

        postAdDto.categoryID =
            categories.value[categoriesName.value.indexOf(categoryName)].categoryId!!
        postAdDto.categoryName =
            categories.value[categoriesName.value.indexOf(categoryName)].categoryName!!

        // isVehicle decides whether createAd adds mileage and edition, and whether
        // propagateBrandModelToDto builds the list of years.
        isVehicle.value = categories.value[categoriesName.value.indexOf(categoryName)].isVehicale!!
        categoryRepository
            .getSubCategories(categories.value[categoriesName.value.indexOf(categoryName)].categoryId!!)
            .onStart {
                isLoading.value = true
            }
            .catch {
                isLoading.value = false
            }
            .collect {
                isLoading.value = false
                PostAdViewModelSubCategoriesCollector(this@PostAdViewModel).emit(it)
            }
    }

    fun onMileAgeChange(value: String) {
        mileage = ClassifiedAttribute(
            classifiedAttributeName = "Mileage",
            classifiedAttributeName_Sinhala = "ධාවනය කර ඇති දුර",
            classifiedAttributeName_Tamil = "தூரம்",
            classifiedAttributeOptions = listOf(
                ClassifiedAttributeOption(
                    classifiedAttributeOptionName = "$value km",
                    classifiedAttributeOptionName_Sinhala = "$value කි.මී",
                    classifiedAttributeOptionName_Tamil = "$value கி.மீ"
                )
            )
        )
    }

    fun onEditionChange(value: String) {
        edition = ClassifiedAttribute(
            classifiedAttributeName = "Edition",
            classifiedAttributeName_Sinhala = "උප මාදිලි නාමය/අංකය",
            classifiedAttributeName_Tamil = "பதிப்பு",
            classifiedAttributeOptions = listOf(
                ClassifiedAttributeOption(
                    classifiedAttributeOptionName = value,
                    classifiedAttributeOptionName_Sinhala = "",
                    classifiedAttributeOptionName_Tamil = ""
                )
            )
        )
    }


    /**
     * The new sub-category id is stored before the attributes are fetched. A name that is not in
     * subCategoryName throws at this point.
     */
    fun getAttributes(subCategory: String) = viewModelScope.launch {
        // Attribute picks made for an earlier sub-category are not sent with this one.
        attributesCustom.clear()
        postAdDto.subCategoryID =
            subCategories.value[subCategoryName.value.indexOf(subCategory)].subCategoryId

        attributeRepository
            .getAttributes(subCategories.value[subCategoryName.value.indexOf(subCategory)].subCategoryId)
            .onStart {
                isLoading.value = true
            }
            .catch {
                isLoading.value = false
            }
            .collect {
                isLoading.value = false
                GetAttributesCollector(this@PostAdViewModel).emit(it)
            }
    }

    fun getBrands(subCategory: String) = viewModelScope.launch {
        // The house and land titles use whatever postAdDto.cityName holds at this moment, so the
        // city has to be picked first for the title to name it. A sub-category that is neither a
        // house nor a land leaves adTitle unchanged.
        if (subCategories.value[subCategoryName.value.indexOf(subCategory)].isHouse) {
            adTitle.value = "House For Sale in " + postAdDto.cityName

        } else if (subCategories.value[subCategoryName.value.indexOf(subCategory)].isLand) {
            adTitle.value = "Land For Sale in " + postAdDto.cityName

        }
        brandRepository
            .getBrands(subCategories.value[subCategoryName.value.indexOf(subCategory)].subCategoryId)
            .onStart {
                isLoading.value = true
            }
            .catch {
                isLoading.value = false
            }
            .collect {
                isLoading.value = false
                // The collector is given the sub-category name along with the emitted value.
                GetBrandsCollector(this@PostAdViewModel, subCategory).emit(it)
            }
    }

    fun getBrandModel(brand: String) {
        // Overwrites any title set earlier, including the house, land or subcategory text. For
        // brand "B", model "M" and year "Y", this call, then propagateBrandModelToDto and
        // propagateTitle give "B M Y For Sale".
        adTitle.value = brand
        // The three lookups each take indexOf of the same brand name, so they all read the same
        // Brand.
        postAdDto.brandID = brands.value[brandsName.value.indexOf(brand)].brandId
        postAdDto.brandName = brands.value[brandsName.value.indexOf(brand)].brandName
        brandsModel.value = brands.value[brandsName.value.indexOf(brand)].brandModels
        // The names are mapped from brandsModel in the same order, so the index that
        // propagateBrandModelToDto finds in brandsModelName points at the matching BrandModel.
        brandsModelName.value = brandsModel.value.map { models ->
            models.brandModelName
        }
    }

    fun propagateBrandModelToDto(brandModel: String) {
        // Adds the model to the brand name that getBrandModel put in adTitle. Brand "B" and model
        // "M" give "B M".
        adTitle.value = adTitle.value + " " + brandModel
        postAdDto.brandModelID = brandsModel.value.get(brandsModelName.value.indexOf(brandModel)).brandModelId
        postAdDto.brandModelName =
            brandsModel.value.get(brandsModelName.value.indexOf(brandModel)).brandModelName

        if (isVehicle.value) {
            val years = arrayListOf<String>()
            val thisYear =
                Calendar.getInstance().get(Calendar.YEAR) // this returns an int, not a string

            // The range includes both ends, oldest year first, so it holds thisYear - 1949
            // entries. Categories that are not vehicles keep the empty list that getSubCategories
            // set.
            for (i in 1950..thisYear) {
                years.add(i.toString())
            }
            manufacturedYears.value = years
        }
    }

    fun propagateTitle(year: String = "") {
        // With the default empty year, "B M" becomes "B M  For Sale", with two spaces, because the
        // separating spaces are added whether or not a year is given.
        adTitle.value = adTitle.value + " " + year + " For Sale"
    }

    fun propagateAttributeOptionsNames(index: Int): List<String> {
        // Option names come back in the attribute's own order. propagateAttributesToDto relies on
        // this order to turn an option name back into its position.
        return attributes.value.get(index).attributesOptions.map { it.attributeOptionName }
    }

}
