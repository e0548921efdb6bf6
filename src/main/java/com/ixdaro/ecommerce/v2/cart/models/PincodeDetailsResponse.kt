/*
 * Holds location details for a pincode as decoded by Gson, with ids and names for its city, state
 * and country.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves that value
 * null instead of failing.
 */
data class PincodeDetailsResponse(
    @SerializedName("cityId") var cityId: Int? = null,
    @SerializedName("cityName") var cityName: String? = null,
    @SerializedName("countryId") var countryId: Int? = null,
    @SerializedName("countryLabel") var countryLabel: String? = null,
    @SerializedName("countryName") var countryName: String? = null,
    @SerializedName("pincode") var pincode: String? = null,
    @SerializedName("stateId") var stateId: Int? = null,
    @SerializedName("stateName") var stateName: String? = null
)
