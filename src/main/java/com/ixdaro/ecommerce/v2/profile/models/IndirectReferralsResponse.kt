/*
 * The member's indirect referrals: how many there are, with the refer code the answer pairs with
 * them.
 */
package com.ixdaro.ecommerce.v2.profile.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable, so it can be put into a Bundle or Intent.
 */
@Parcelize
data class IndirectReferralsResponse(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("referCode")
    val referCode: String? = null
) : Parcelable
