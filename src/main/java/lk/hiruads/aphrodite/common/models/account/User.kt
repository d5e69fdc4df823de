/*
 * Immutable account profile in which every field has a default, so a User can be built from any
 * subset of its values.
 */
package lk.hiruads.aphrodite.common.models.account

/**
 * Only email, fullName and userId are non-null, defaulting to empty strings; the rest are nullable
 * with defaults of empty string, 0 or null.
 */
data class User(
    val addresses: String? = "",
    val bearerToken: String? = "",
    val billingEmail: String? = "",
    val birthDay: String? = "",
    val cityId: Int? = 0,
    val cityName: String? = "",
    val contactNumber: String? = "",
    val contactNumbers: List<ContactNumber>? = null,
    val districtId: Int? = 0,
    val districtName: String? = "",
    val email: String = "",
    val firstName: String? = "",
    val fullName: String = "",
    val gender: Int? = 0,
    val homeAddress: String? = "",
    val homeTelNumber: String? = "",
    val lastName: String? = "",
    val password: String? = "",
    val postalcode: String? = "",
    val profileImgUrl: String? = "",
    val roleType: Int? = 0,
    val sysCreatedOn: String? = "",
    val userId: String = "",
    val userName: String? = ""
)
