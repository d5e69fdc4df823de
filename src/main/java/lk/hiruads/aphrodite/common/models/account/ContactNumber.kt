/*
 * Immutable record of one account phone number and its verification flag.
 */
package lk.hiruads.aphrodite.common.models.account

data class ContactNumber(
    val contactNumber: String,
    val contactNumberId: Int,
    val id: String,
    val isVerified: Boolean
)
