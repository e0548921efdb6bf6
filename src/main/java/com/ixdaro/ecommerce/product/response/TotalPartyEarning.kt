package com.ixdaro.ecommerce.product.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** What a host's parties have sold and earned them. */
@Parcelize
data class TotalPartyEarning(
    @SerializedName("partySales")
    val partySales: Double? = null,
    @SerializedName("partyEarning")
    val partyEarning: Double? = null
) : Parcelable
