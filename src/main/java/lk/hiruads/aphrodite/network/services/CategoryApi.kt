/*
 * Fetches categories, subcategories, districts and cities over HTTP, each method decoding a
 * MiResponse wrapper and returning only its result field.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.get

import javax.inject.Inject

import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.categories.Category
import lk.hiruads.aphrodite.common.models.categories.City
import lk.hiruads.aphrodite.common.models.categories.District
import lk.hiruads.aphrodite.common.models.categories.SubCategory
import lk.hiruads.aphrodite.network.Config

/**
 * Every request goes through the client held by the injected Config, so anything beyond the
 * relative path, such as host or decoding, depends on that client's setup.
 */
class CategoryApi @Inject constructor(private var config: Config) {
    suspend fun getCategories(): List<Category> {
        return config.client.get<MiResponse<List<Category>>>(
            path = "CategoryApi/GetAllCategories"
        ).result
    }

    /**
     * The id is placed straight into the path, so id 5 requests CategoryApi/GetCategory/5.
     */
    suspend fun getCategory(id: Int): Category {
        return config.client.get<MiResponse<Category>>(
            path = "CategoryApi/GetCategory/$id"
        ).result
    }

    /**
     * The id is a category id, and the result lists that category's subcategories.
     */
    suspend fun getSubCategories(id: Int): List<SubCategory> {
        return config.client.get<MiResponse<List<SubCategory>>>(
            path = "SubCategoryApi/GetSubCategoriesByCategory/$id"
        ).result
    }

    suspend fun getDistricts(): List<District> {
        return config.client.get<MiResponse<List<District>>>(
            path = "DistrictApi/GetAllDistricts"
        ).result
    }

    /**
     * Takes a district id, typically one taken from getDistricts.
     */
    suspend fun getCities(id: Int): List<City> {
        return config.client.get<MiResponse<List<City>>>(
            path = "CityApi/GetCityByDistrict/$id"
        ).result
    }
}
