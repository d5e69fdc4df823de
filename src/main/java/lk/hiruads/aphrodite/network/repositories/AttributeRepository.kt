/*
 * Exposes the attributes for one sub-category as a cold flow that calls the API on each
 * collection, runs the request on the IO dispatcher and emits its single result.
 */
package lk.hiruads.aphrodite.network.repositories

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lk.hiruads.aphrodite.common.models.attributes.Attribute
import lk.hiruads.aphrodite.network.services.AttributesApi

class AttributeRepository @Inject constructor(
    private val attributesApi: AttributesApi,
) {
    fun getAttributes(subCategoryId: Int): Flow<List<Attribute>> = flow {
        emit(attributesApi.getAttributes(subCategoryId))
    }.flowOn(Dispatchers.IO)
}
