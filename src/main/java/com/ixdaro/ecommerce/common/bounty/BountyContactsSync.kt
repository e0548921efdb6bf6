/*
 * Holds a contact sync result split into "other" and "preferred" member lists. Both lists are
 * nullable, default to null and can be parcelled.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@StabilityInferred(parameters = 0)
@Parcelize
data class BountyContactsSync(
    @SerializedName("other")
    var otherList: List<BountyNonRegisteredMember>? = null,
    @SerializedName("preferred")
    var preferredList: List<BountyNonRegisteredMember>? = null,
): Parcelable
