/*
 * Carries one mutable email string, with data-class equality and copy.
 */
package lk.hiruads.aphrodite.common.models.Dto

data class ResetUserDto(var email: String)
