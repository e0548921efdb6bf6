/*
 * Holds an offer's or coupon's optional texts for both Gson and kotlinx.serialization; every field
 * defaults to null, so a missing JSON key leaves it null.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The name field accepts either the name or the couponName key, through alternate in Gson and
 * JsonNames in kotlinx; only couponDescription is val, so it can't be reassigned.
 */
@Serializable
data class ContentResponse(
    @field:SerializedName("cartTextAfterOfferEligibility")
    var cartTextAfterOfferEligibility: String? = null,

    @field:SerializedName("cartTextBeforeOfferEligibility")
    var cartTextBeforeOfferEligibility: String? = null,

    @field:SerializedName(value = "name", alternate = ["couponName"])
    @JsonNames("name", "couponName")
    var name: String? = null,

    @field:SerializedName("pdpOffersSectionText")
    var pdpOffersSectionText: String? = null,

    @field:SerializedName("couponDescription")
    val couponDescription: String? = null,

    @field:SerializedName("longDescription")
    var longDescription: String? = null,

    @field:SerializedName("shortDescription")
    var shortDescription: String? = null,

    @field:SerializedName("description")
    var description: String? = null

)
