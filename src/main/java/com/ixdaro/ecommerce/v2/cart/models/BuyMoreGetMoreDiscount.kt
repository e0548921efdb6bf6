package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The "buy more, save more" offer on a cart: whether it is applied, what it saves with and without the
 * shipping charges counted, and the offer it came from.
 */
@Parcelize
data class BuyMoreGetMoreDiscount(
    @SerializedName("isApplied")
    var isApplied: Boolean? = null,
    @SerializedName("discountAmount")
    var discountAmount: Double? = null,
    @SerializedName("amountBeforeShipping")
    var amountBeforeShipping: Double? = null,
    @SerializedName("amountAfterShipping")
    var amountAfterShipping: Double? = null,
    @SerializedName("offerText")
    var offerText: String? = null,
    @SerializedName("appliedOffer")
    var appliedOffer: AppliedOffer? = null
) : Parcelable {

    /** The offer that applied: its name and the line that describes it. */
    @Parcelize
    data class AppliedOffer(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("description")
        var description: String? = null
    ) : Parcelable

    /** What the offer saves, counting the shipping charges or not. */
    fun getSavings(considerShippingCharges: Boolean): Double =
        (if (considerShippingCharges) amountAfterShipping else amountBeforeShipping) ?: discountAmount ?: 0.0

    /** Whether the offer is applied and saves something. */
    fun isApplicable(considerShippingCharges: Boolean): Boolean = isApplied == true && getSavings(considerShippingCharges) > 0.0

    /** The offer's description when it saves something, else "". */
    fun getDescription(considerShippingCharges: Boolean): String =
        if (isApplicable(considerShippingCharges)) appliedOffer?.description.orEmpty() else ""
}
