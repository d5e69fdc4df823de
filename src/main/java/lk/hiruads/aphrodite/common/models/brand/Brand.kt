/*
 * Immutable brand record pairing localized names and an image with its category, subcategory and
 * nested list of models.
 */
package lk.hiruads.aphrodite.common.models.brand

data class Brand(
    val brandId: Int,
    val brandImgName: String,
    val brandImgUrl: String,
    val brandModels: List<BrandModel>,
    val brandName: String,
    val brandName_Sinhala: String,
    val brandName_Tamil: String,
    val categoryId: Int,
    val categoryName: String,
    val subCategoryId: Int,
    val subCategoryName: String
)
