package lk.hiruads.aphrodite.common.models.classified

/**
 * Options have no default and must always be passed; attributeImgUrl and attributeIconClass may be null.
 */
data class ClassifiedAttribute(
    var adId: Int = 0,
    var attributeId: Int = 0,
    var attributeImgUrl: String? = "",
    var classifiedAttributeId: Int = 0,
    var classifiedAttributeName: String = "",
    var attributeIconClass: String? = "",
    var classifiedAttributeName_Sinhala: String = "",
    var classifiedAttributeName_Tamil: String = "",
    var classifiedAttributeOptions: List<ClassifiedAttributeOption>
)
