/*
 * Holds one question with its answer and asker; the product field is typed Any.
 */
package lk.hiruads.aphrodite.common.models.product

data class QnA(
    val answer: String,
    val `product`: Any,
    val productId: Int,
    val qnAId: Int,
    val question: String,
    val userId: String,
    val userName: String
)
