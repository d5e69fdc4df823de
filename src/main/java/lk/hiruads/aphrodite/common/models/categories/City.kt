/*
 * Carries a city's id, three name strings, and the id and name of its district.
 */
package lk.hiruads.aphrodite.common.models.categories

data class City(
    val cityId: Int,
    val cityName: String,
    val cityName_Sinhala: String,
    val cityName_Tamil: String,
    val districtId: Int,
    val districtName: String
)
