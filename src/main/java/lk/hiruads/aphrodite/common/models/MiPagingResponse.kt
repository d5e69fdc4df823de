/*
 * Describes one page of a paged response: the payload in result, plus page numbers, page URIs and
 * record totals.
 */
package lk.hiruads.aphrodite.common.models

/**
 * Every property has a default, so an instance can be built with no arguments; result then stays
 * null and isSuccess false.
 */
data class MiPagingResponse<T>(
    var displayMessage: String = "",
    var errorMessages: String = "",
    var firstPageNumber: Int = 1,
    var firstPageUri: String = "",
    var isSuccess: Boolean = false,
    var lastPageNumber: Int = 0,
    var lastPageUri: String = "",
    var nextPageNumber: Int = 1,
    var nextPageUri: String = "",
    var pageNumber: Int = 1,
    var pageSize: Int = 10,
    var previousPageNumber: Int = 0,
    var previousPageUri: String = "",
    var result: T? = null,
    var totalPages: Int = 0,
    var totalRecords: Int = 0
)
