/*
 * Holds one option of an attribute, linked by attributeId, with its name in three languages and
 * optional image data.
 */
package lk.hiruads.aphrodite.common.models.attributes

data class AttributesOption(
        var attributeId: Int = 0,
        var attributeOptionId: Int = 0,
        var attributeOptionImgName: String = "",
        var attributeOptionImgUrl: String = "",
        var attributeOptionName: String,
        var attributeOptionName_Sinhala: String,
        var attributeOptionName_Tamil: String
)
