/*
 * Pairs an image string and its own id with a reviewId.
 */
package lk.hiruads.aphrodite.common.models.product

data class ReviewImage(
    val reviewId: Int,
    val reviewImage: String,
    val reviewImageId: Int
)
