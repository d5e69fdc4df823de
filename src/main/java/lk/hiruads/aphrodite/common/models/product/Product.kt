/*
 * Holds the data for one catalogue item, with its category, subcategory, vendor, price, stock,
 * images, details and Q&A. The lists, subtitle and ratings are nullable and may be absent; every
 * other field except orderCount is read-only.
 */
package lk.hiruads.aphrodite.common.models.product

/**
 * Generated equals, hashCode and copy use every constructor property, orderCount included.
 * Changing orderCount on an instance that is already held in a hash-based set or map key changes
 * its hash.
 */
data class Product(
    val isFlashDealProduct: Boolean,
    val isHotDealProduct: Boolean,
    val productAttribute: List<Any?>?,
    val productCategoryId: Int,
    val productCategoryImage: String,
    val productCategoryName: String,
    val productDescription: String,
    val productDetails: List<ProductDetail>?,
    val productId: Int,
    val productImageUrl: String,
    val productImages: List<ProductImage>?,
    val productName: String,
    val productPreviousPrice: Double,
    val productPrice: Double,
    val productQty: Int,
    val productSubCategoryId: Int,
    val productSubCategoryImage: String,
    val productSubCategoryName: String,
    val productSubTitle: String?,
    val questionsAndAnswers: List<QnA>?,
    val ratings: Ratings?,
    val reviews: List<Any?>?,
    val vendorId: Int,
    val vendorImageUrl: String,
    val vendorName: String,
    var orderCount : Int
)
