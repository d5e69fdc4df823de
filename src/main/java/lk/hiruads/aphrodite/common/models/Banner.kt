/*
 * Immutable model for one banner; bannerLocation is typed Any, so readers must check its runtime
 * type before use.
 */
package lk.hiruads.aphrodite.common.models

data class Banner(
    val bannerLocation: Any,
    val bannerLocationCategoryId: Int,
    val bannerLocationId: Int,
    val bannerTypeDescription: String,
    val bannerURL: String,
    val categoryId: Int,
    val categoryName: String,
    val cssClass: String,
    val isActive: Boolean,
    val locationBannerType: Int,
    val subCategoryId: Int,
    val subCategoryName: String
)
