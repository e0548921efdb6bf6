package com.g3.core.util.photoslurp

import com.g3.core.data.model.photoslurp.PhotoslurpQueryKeys
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The feed [query] narrowed to the products of [skus]; the query as it is when no SKU is named. */
fun addPhotoslurpQueryParams(query: JsonObject, skus: List<String>): JsonObject {
    val named = skus.filter { it.isNotBlank() }
    if (named.isEmpty()) return query
    return JsonObject(query + (PhotoslurpQueryKeys.PRODUCTS.key to JsonPrimitive(named.joinToString(","))))
}
