/*
 * Bundles lists of image data, names and types with a container name that defaults to
 * "classifieditemimages".
 */
package lk.hiruads.aphrodite.common.models.Dto

data class ImageUploadDto(var ContainerName: String = "classifieditemimages",
                          var imageData: List<String>,
                          var imageName: List<String>,
                          var imageType: List<String>) {
}
