/*
 * Holds one classified ad as a single mutable value, pairing each district, city, category, brand
 * and model id with its display name, alongside price, status flags, images and attributes.
 */
package lk.hiruads.aphrodite.common.models.Dto

import lk.hiruads.aphrodite.common.models.classified.ClassifiedAttribute
import lk.hiruads.aphrodite.common.models.classified.ClassifiedImage

/**
 * Every property has a default, so PostAdDto() builds an empty instance, and data-class equality
 * compares all of these properties. Only subCategoryID is nullable, yet it starts at 0 rather than
 * null, classifiedStatus starts at 2, and both lists start empty.
 */
data class PostAdDto(
    var adID: Int = 0,
    var userID: String = "",
    var userName: String = "",
    var title: String = "",
    var description: String = "",
    var districtID: Int = 0,
    var districtName: String = "",
    var cityID: Int = 0,
    var cityName: String = "",
    var price: Double = 0.0,
    var isNegotiable: Boolean = false,
    var classifiedStatus: Int = 2,
    var paymentStatus: Int = 0,
    var isMember: Boolean = false,
    var memberShopId: Int = 0,
    var classifiedStatusDescription: String = "",
    var categoryID: Int = 0,
    var subCategoryID: Int? = 0,
    var imageURL: String = "",
    var categoryName: String = "",
    var subCategoryName: String = "",
    var contactNumber: String = "",
    var brandID: Int = 0,
    var brandName: String = "",
    var brandModelID: Int = 0,
    var brandModelName: String = "",

    var isInFavouriteList: Boolean = false,
    var isFeaturedAd: Boolean = false,
    var isAdReviewed: Boolean = false,
    var classifiedImages: List<ClassifiedImage> = listOf(),
    var classifiedAttributes: List<ClassifiedAttribute> = listOf()
)
