package com.ixdaro.ecommerce.product.response.filter

import com.google.gson.annotations.SerializedName

/** The brands tab a listing puts first, read from the remote config (plpBrandsTagConfig); its title is localized. */
data class PLPBrandsTag(
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("categoryId")
    val categoryId: String? = null
)
