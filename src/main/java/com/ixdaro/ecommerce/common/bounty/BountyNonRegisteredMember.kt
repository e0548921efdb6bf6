package com.ixdaro.ecommerce.common.bounty

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A synced contact in the bounty grid: its name, its number and, once it signed up, the linked user id; the
 * rest is the grid's state for the contact (buzzed, pressed, faded, tappable, guide shown).
 */
@Parcelize
data class BountyNonRegisteredMember(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("linkedUserId")
    var linkedUserId: String? = null,
    @SerializedName("isBuzzed")
    var isBuzzed: Boolean = false,
    var isPressed: Boolean = false,
    var alpha: Float = 1.0f,
    var tapEnabled: Boolean = true,
    var isGuideOn: Boolean = false,
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null
) : Parcelable
