package com.ixdaro.ecommerce.v2.collection.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.activereviews.models.UrlShortner
import com.ixdaro.ecommerce.v2.product.models.Product

/** The collection page's answer (search-ms/search/collection): a page of the collection's products and the collection. */
class CollectionMasterResponse(
    @SerializedName("data") val data: CollectionMasterData? = null
)

/** A page of the collection's products (the list the page shows) and the collection itself ([data]). */
class CollectionMasterData(
    @SerializedName("products") val products: List<Product>? = null,
    @SerializedName("totalCount") val totalCount: Int? = null,
    @SerializedName("data") val data: CollectionData? = null
)

/** The collection: its id and name, its short link (what the page shares) and its products as the share's picture reads them. */
class CollectionData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("urlShortner") val urlShortner: UrlShortner? = null,
    @SerializedName("products") val products: List<CollectionProduct>? = null
)

/** A product of the collection as the collection lists it: its content (picture). */
class CollectionProduct(
    @SerializedName("content") val content: CollectionProductContent? = null
)

class CollectionProductContent(
    @SerializedName("imageUrl") val imageUrl: String? = null
)
