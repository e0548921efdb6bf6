/*
 * A response wrapper pairing a count with one contestant, for Gson parsing and Parcel transfer.
 */
package com.ixdaro.ecommerce.v2.contest

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Here data holds a single contestant, not a list.
 */
@Parcelize
data class ContestantDetailParentModel(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("data")
    var data: ContestantListModel? = null
): Parcelable
