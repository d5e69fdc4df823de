/*
 * Fetches the attributes defined for one subcategory through the shared Ktor client held by
 * Config.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.get
import javax.inject.Inject
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.attributes.Attribute
import lk.hiruads.aphrodite.network.Config

class AttributesApi @Inject constructor(private var config: Config) {
    /**
     * Decodes the reply as a MiResponse wrapper and returns only its result list, with the
     * subcategory id as the last path segment.
     */
    suspend fun getAttributes(subCategoryId: Int): List<Attribute> =
        config.client.get<MiResponse<List<Attribute>>>(path = "AttributesApi/GetAttributesBySubCategory/$subCategoryId").result
}
