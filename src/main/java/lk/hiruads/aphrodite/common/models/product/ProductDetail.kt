/*
 * Carries one product detail record keyed by its own ID and the product ID; all thirteen fields
 * are read-only, non-null values.
 */
package lk.hiruads.aphrodite.common.models.product

data class ProductDetail(
    val productBrand: String,
    val productColor: String,
    val productCondition: String,
    val productDetailId: Int,
    val productDetailImage: String,
    val productDetailQty: Int,
    val productFeatures: String,
    val productId: Int,
    val productMaterial: String,
    val productModel: String,
    val productOrigin: String,
    val productSize: String,
    val productWeight: String
)
