/*
 * Pairs an input's text with the Field it came from; both properties are mutable.
 */
package lk.hiruads.aphrodite.activities.login

data class FieldValue(var value: String, var field: Field) {
}
