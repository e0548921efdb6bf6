package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The special upsell offer on a product: which product type it applies to and the index of the recommended product. */
@Parcelize
data class SpecialUpsellOfferData(
    @SerializedName("productType")
    var productType: Int? = null,
    @SerializedName("recommendedProductIndex")
    var recommendedProductIndex: Int? = null,
    /** The price the offer's bundle goes to the bag at. */
    @SerializedName("amount")
    var amount: Double? = null,
    /** The card's offer line, and the milestone line's template (its "amount" placeholder), as the upsell cards show them. */
    @SerializedName("offerMessage")
    var offerMessage: String? = null,
    @SerializedName("milestoneMessage")
    var milestoneMessage: String? = null
) : Parcelable
