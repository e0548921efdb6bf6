package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The member's type and level in the loyalty club; [glammLevel] is the level its code names. */
@Parcelize
data class MemberTypeResponse(
    @SerializedName("type")
    val memberType: String? = null,
    @SerializedName("level")
    val memberLevel: String? = null
) : Parcelable {
    val glammLevel: GlammLevel?
        get() = GlammLevel.values().firstOrNull { it.code.equals(memberLevel, ignoreCase = true) }
}
