/*
 * Holds a referral point summary parsed by Gson, with direct and indirect referral parts and a
 * total, each null when its key is absent; Parcelize lets it travel in a Bundle or Intent.
 */
package com.ixdaro.ecommerce.v2.profile.models

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
data class CirclePointResponse(
    @SerializedName("directReferrals")
    val directReferrals: DirectReferralsResponse? = null,
    @SerializedName("indirectReferrals")
    val indirectReferrals: IndirectReferralsResponse? = null,
    @SerializedName("total")
    val total: Int? = null
) : Parcelable
