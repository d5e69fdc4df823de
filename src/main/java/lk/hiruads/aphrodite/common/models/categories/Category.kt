/*
 * Category record with localized names, an image URL and nullable flags whose null default stays
 * distinct from false; every property has a default, so no-argument construction works, and only
 * categoryId is var.
 */
package lk.hiruads.aphrodite.common.models.categories

data class Category(
    var categoryId: Int? = null,
    val categoryName: String = "",
    val categoryName_Sinhala: String = "",
    val categoryName_Tamil: String = "",
    val imageUrl: String? = "",
    val isClassifiedCategory: Boolean? = null,
    val isEcommerceCategory: Boolean? = null,
    val isHotCategory: Boolean? = null,
    val isMainCategory: Boolean? = null,
    val isTopCategory: Boolean? = null,
    val ecommerceProductCount: Int? = null,
    val isVehicale: Boolean? = null
)
