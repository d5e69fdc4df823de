/*
 * Links one image string to a product ID; all three fields are mutable vars.
 */
package lk.hiruads.aphrodite.common.models.product

data class ProductImage(
    var productId: Int,
    var productImage: String,
    var productImageId: Int
)
