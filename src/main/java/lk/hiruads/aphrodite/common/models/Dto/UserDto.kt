/*
 * Carries user account data: email and password are required, while roletype and username are
 * nullable.
 */
package lk.hiruads.aphrodite.common.models.Dto

data class UserDto(
        var roletype: Int? = null,
        var username: String? = null,
        var email: String,
        var password: String){
}
