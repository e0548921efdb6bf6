package com.ixdaro.ecommerce.common.response.address

import com.google.gson.annotations.SerializedName

/** A state of a country an address can be in; its cities are listed by these ids. */
class StateResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("countryId")
    val countryId: Int? = null,
    @SerializedName("name")
    val name: String? = null
)
