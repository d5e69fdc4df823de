/*
 * Stores a product's average rating plus overall and per-star counts from one to five; the product
 * field is typed Any.
 */
package lk.hiruads.aphrodite.common.models.product

data class Ratings(
    val avgRating: Double,
    val fiveStarsRatingCount: Int,
    val fourStarsRatingCount: Int,
    val oneStarRatingCount: Int,
    val overallRatingCount: Int,
    val `product`: Any,
    val productId: Int,
    val ratingId: Int,
    val threeStarsRatingCount: Int,
    val twoStarsRatingCount: Int
)
