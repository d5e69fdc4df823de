/*
 * Describes one option of a classified attribute, with a base name plus Sinhala and Tamil name
 * variants and an image reference; ClassifiedAttribute holds a list of these.
 */
package lk.hiruads.aphrodite.common.models.classified

/**
 * Every field has a default, so an option can be built with no arguments.
 */
data class ClassifiedAttributeOption(
    var attributeOptionId: Int = 0,
    var classifiedAttributeId: Int = 0,
    var classifiedAttributeOptionId: Int = 0,
    var classifiedAttributeOptionName: String = "",
    var classifiedAttributeOptionName_Sinhala: String = "",
    var classifiedAttributeOptionName_Tamil: String = "",
    var imageName: String = "",
    var imageUrl: String = ""
)
