/*
 * Holds one review with its ReviewImage list; generated equals, hashCode and copy cover every
 * constructor field, the list included.
 */
package lk.hiruads.aphrodite.common.models.product

data class Review(
    val description: String,
    val product: Any,
    val productDetail: String,
    val productId: Int,
    val ratingType: Int,
    val reviewId: Int,
    val reviewImages: List<ReviewImage>,
    val sysCreatedOn: String,
    val userId: String,
    val userName: String
)
