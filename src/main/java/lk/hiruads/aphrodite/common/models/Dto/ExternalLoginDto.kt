/*
 * Carries a user's profile and contact details for a sign-in through an outside provider, as one
 * mutable value object.
 */
package lk.hiruads.aphrodite.common.models.Dto

/**
 * Every parameter has a default, so it can be built with no arguments; Provider starts as "Google"
 * and Gender as 1.
 */
data class ExternalLoginDto(var BillingEmail: String = "",
                            var ContactNumber: String = "",
                            var Email: String = "",
                            var FirstName: String = "",
                            var Gender: Int = 1,
                            var HomeTelNumber: String = "",
                            var LastName: String = "",
                            var ProfileImgUrl: String = "",
                            var Provider: String= "Google",
                            var UserId: String = "")
