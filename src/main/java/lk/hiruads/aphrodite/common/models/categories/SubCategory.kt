/*
 * Describes a subcategory under a category id; the image fields, isLand and isHouse have defaults,
 * so callers must pass the other five fields.
 */
package lk.hiruads.aphrodite.common.models.categories

data class SubCategory(
    val categoryId: Int,
    val imageName: String? = null,
    val imageUrl: String? = null,
    val isClassifiedSubCategory: Boolean,
    val isEcommerceSubCategory: Boolean,
    val isLand: Boolean = false,
    val isHouse: Boolean = false,
    val subCategoryId: Int,
    val subCategoryName: String
)
