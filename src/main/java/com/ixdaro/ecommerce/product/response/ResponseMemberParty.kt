package com.ixdaro.ecommerce.product.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.model.Party
import kotlinx.android.parcel.Parcelize

/** A member's party state: their party (if any), their earnings from parties so far, and the link to share it by. */
@Parcelize
data class ResponseMemberParty(
    @SerializedName("party")
    val party: Party? = null,
    @SerializedName("totalPartyEarning")
    val totalPartyEarning: TotalPartyEarning? = null,
    @SerializedName("shareUrlV1")
    val shareUrlV1: String? = null
) : Parcelable
