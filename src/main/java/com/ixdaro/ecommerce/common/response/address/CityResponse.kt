package com.ixdaro.ecommerce.common.response.address

import com.google.gson.annotations.SerializedName

/** A city an address can be in. */
class CityResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null
)
