package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The content block of a discount's cms entry: its name and the texts shown for it.
 */
@Parcelize
data class ContentResponse(
    @SerializedName("cartTextAfterOfferEligibility")
    var cartTextAfterOfferEligibility: String? = null,
    @SerializedName("cartTextBeforeOfferEligibility")
    var cartTextBeforeOfferEligibility: String? = null,
    @SerializedName(value = "name", alternate = ["couponName"])
    var name: String? = null,
    @SerializedName("pdpOffersSectionText")
    var pdpOffersSectionText: String? = null,
    @SerializedName("couponDescription")
    val couponDescription: String? = null,
    @SerializedName("longDescription")
    var longDescription: String? = null,
    @SerializedName("shortDescription")
    var shortDescription: String? = null,
    @SerializedName("description")
    var description: String? = null,
    /** The plain text a cart message shows (the free gift line of the main discount). */
    @SerializedName("text")
    var text: String? = null
) : Parcelable
