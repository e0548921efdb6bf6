package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The cart's cash on delivery answer; the payment methods screen gets it in its arguments (Parcels.wrap). */
@Parcelize
data class IsCod(
    @SerializedName("codCharges")
    var codCharges: Double? = null,
    @SerializedName("codMessage")
    var codMessage: String? = null,
    @SerializedName("note")
    var note: String? = null,
    @SerializedName("isCod")
    var isCod: Boolean? = null,
    /** The COD answer's reference, which the order's meta carries back. */
    @SerializedName("reference")
    var reference: String? = null
) : Parcelable
