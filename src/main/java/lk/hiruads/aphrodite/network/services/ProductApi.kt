/*
 * Fetches product data from a remote API: each suspend method sends a GET through the client held
 * by the injected Config, decodes the body as a MiResponse wrapper and returns only its result.
 * The methods share no state beyond that client, so they can be called in any order.
 */
package lk.hiruads.aphrodite.network.services

import io.ktor.client.request.get
import javax.inject.Inject
import lk.hiruads.aphrodite.common.models.MiResponse
import lk.hiruads.aphrodite.common.models.product.Product
import lk.hiruads.aphrodite.network.Config

class ProductApi @Inject constructor(
    private var config: Config,
) {

    // Pages are fetched ten products at a time.
    suspend fun getProducts(page: Int): List<Product> =
        config.client.get<MiResponse<List<Product>>>(path = "ProductApi/GetAllProducts/$page/10").result

    /**
     * The id goes straight into the path, so id 42 requests ProductApi/GetProduct/42.
     */
    suspend fun getProduct(id: Int): Product =
        config.client.get<MiResponse<Product>>(path = "ProductApi/GetProduct/$id").result

    suspend fun getProductsBySubCategory(id: Int): List<Product> =
        config.client.get<MiResponse<List<Product>>>(path = "ProductApi/GetProductsBySubCategory/$id").result

    suspend fun getProductsByCategory(id: Int): List<Product> =
        config.client.get<MiResponse<List<Product>>>(path = "ProductApi/GetProductsByCategory/$id").result

    suspend fun getHotDealProducts(): List<Product> =
        config.client.get<MiResponse<List<Product>>>(path = "ProductApi/GetHotDealProducts").result

}
