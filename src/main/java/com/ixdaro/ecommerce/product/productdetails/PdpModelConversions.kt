package com.ixdaro.ecommerce.product.productdetails

import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse
import com.g3.core.data.model.product.ProductBaseResponse
import com.google.gson.Gson
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.Result
import com.g3.core.data.model.product.ProductResponse as G3Product

/**
 * The product page's g3 models and the app's screens read the same product JSON, so one becomes the other
 * through it (for the app's sheets and cart calls the page opens).
 */
private val gson = Gson()

fun toProduct(product: G3Product): Product = gson.fromJson(gson.toJsonTree(product), Product::class.java)

/** A photoslurp post of the page as the app's photo feed reads it. */
fun toPhotoslurpResult(item: PhotoslurpResultResponse): Result = gson.fromJson(gson.toJsonTree(item), Result::class.java)

/** The page's product answer as the app's cart calls read it: its products, and the first of them as its product. */
fun toProductResponse(response: ProductBaseResponse?): ProductResponse =
    response?.let { gson.fromJson(gson.toJsonTree(it), ProductResponse::class.java).apply { product = products?.firstOrNull() } } ?: ProductResponse()

/** A product slug as the page compares it: no surrounding slashes or spaces, any case, no query, no ".html" page ending. */
fun normalizeSlug(slug: String?): String = slug.orEmpty().substringBefore('?').trim().trim('/').lowercase().removeSuffix(".html")

/** A destination's discount map as the shade screen takes it: its keys as text, entries without a value left out. */
fun toHashMap(map: HashMap<*, *>?): HashMap<String, Any>? =
    map?.let { source -> HashMap<String, Any>().apply { source.forEach { (key, value) -> if (value != null) put(key.toString(), value) } } }
