package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** The search answer: the products, looks and blog posts found, each a page of items with the total count. */
class SearchResult(
    @SerializedName("data")
    val data: Data? = null
) {
    class Data(
        @SerializedName("products")
        val products: Section? = null,
        @SerializedName("looks")
        val looks: Section? = null,
        @SerializedName("blogs")
        val blogs: Section? = null
    )

    /** One kind of result: the page's items and how many there are in all. */
    class Section(
        @SerializedName("items")
        val items: List<Product>? = null,
        @SerializedName("count")
        val count: Int? = null
    )
}
