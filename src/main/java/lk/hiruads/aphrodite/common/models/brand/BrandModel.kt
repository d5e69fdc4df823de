/*
 * Immutable record naming one model, with its own id and a brandId.
 */
package lk.hiruads.aphrodite.common.models.brand

data class BrandModel(
    val brandId: Int,
    val brandModelId: Int,
    val brandModelName: String
)
