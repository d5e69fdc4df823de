/*
 * Immutable value holding name, preferred_username and sub strings for one user.
 */
package lk.hiruads.aphrodite.common.models.account

data class IdentityUser(
    val name: String,
    val preferred_username: String,
    val sub: String
)
