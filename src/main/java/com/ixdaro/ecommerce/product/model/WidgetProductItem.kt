package com.ixdaro.ecommerce.product.model

import com.google.gson.annotations.SerializedName

/**
 * A product as an editorial widget's "products" JSON lists it (a blog's tutorial products, search's
 * curated products, the recommendations payload): its SKU or item code, name, type, texts, price and
 * pictures. Absent keys read as empty texts and a zero price.
 */
data class WidgetProductItem(
    @SerializedName("skuId")
    val skuId: String = "",
    @SerializedName("itemCode")
    val itemCode: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("shortDesc")
    val shortDesc: String = "",
    /** The selling price as the recommendation gives it, a text ("1,299.50"). */
    @SerializedName("sellingPrice")
    val sellingPrice: String = "0",
    /** The price as the recommendations payload gives it, a text ("1,299"). */
    @SerializedName("price")
    val price: String = "0",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("link")
    val link: String = "",
    /** The product's page link, as the recommendations payload gives it. */
    @SerializedName("url")
    val url: String = ""
)
