/*
 * Holds per-product lookup maps keyed by id, used to resolve related category and product data.
 * Category entries are accepted under either the "categories" or "categoryId" key by both Gson and
 * kotlinx.serialization.
 */
package com.g3.core.data.model.product

import com.g3.core.data.model.generic.RelationalDataResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class ProductRelationalDataResponse(
    @SerializedName("categories", alternate = ["categoryId"])
    @JsonNames("categories", "categoryId")
    private val categories: HashMap<String, RelationalDataResponse>? = null,
    @SerializedName("products", alternate = [])
    private val products: HashMap<String, RelationalDataResponse>? = null
) {

    fun getCategories(): HashMap<String, RelationalDataResponse>? = categories

    fun getCategoryName(categoryId: String): String {
        // Falls back to an empty string when the map is null, the id is absent, or the entry has
        // no firstCmsTitle.
        var categoryName = ""
        if (categories != null && categories.containsKey(categoryId)){
            categoryName = categories[categoryId]?.firstCmsTitle ?: ""
        }

        return categoryName
    }

    fun getProducts(): HashMap<String, RelationalDataResponse>? = products
}
