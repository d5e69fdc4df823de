/*
 * Names the input a value came from; the login callback acts only on Email, Password and
 * ResetPasswordEmail.
 */
package lk.hiruads.aphrodite.activities.login

enum class Field{
    Name, Email,ResetPasswordEmail,Password, ConfirmPassword, Login, Register, GoogleSignIn, AdTitle, AdDescription, AdPrice
    ,MileAge, Edition, MinPrice, MaxPrice
}
