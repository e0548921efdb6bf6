/*
 * Holds per-user attributes read from JSON, with userGraph mapping string keys to nested
 * UserAffinityResponse objects that are parcelled along with it.
 */
package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * isCodEnabled is a nullable Boolean, so a missing key yields null rather than false and callers
 * must handle all three states.
 */
@Parcelize
data class UserAttributesResponse(
    @SerializedName("userGraphVc")
    val userGraph: HashMap<String, UserAffinityResponse>? = null,
    @SerializedName("userSegment")
    val userSegment: List<String>? = null,
    @SerializedName("userSegmentVc")
    val userSegmentVc: HashMap<String, List<String>>? = null,
    @SerializedName("pdpOfferSegment")
    val pdpOfferSegment: List<String>? = null,
    @SerializedName("isCodEnabled")
    val isCodEnabled: Boolean? = null
) : Parcelable
