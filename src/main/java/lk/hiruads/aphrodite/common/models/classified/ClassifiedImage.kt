/*
 * Holds one image as read-only fields, all required since none have defaults.
 */
package lk.hiruads.aphrodite.common.models.classified

data class ClassifiedImage(
    val adsId: Int,
    val imageId: Int,
    val imageName: String,
    val imageUrl: String
)
