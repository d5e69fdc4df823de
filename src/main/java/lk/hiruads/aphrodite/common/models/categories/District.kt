/*
 * Carries a district's id and three name strings; equality compares all four fields.
 */
package lk.hiruads.aphrodite.common.models.categories

data class District(
    val districtId: Int,
    val districtName: String,
    val districtName_Sinhala: String,
    val districtName_Tamil: String
)
