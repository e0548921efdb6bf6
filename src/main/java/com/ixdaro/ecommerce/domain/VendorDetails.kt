package com.ixdaro.ecommerce.domain

import com.google.gson.annotations.SerializedName

/** A vendor (store) of the config's vendorDetails map. */
data class VendorDetails(
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null
)
