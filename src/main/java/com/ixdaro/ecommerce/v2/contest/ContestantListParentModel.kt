/*
 * A response wrapper pairing a count with a list of contestants, for Gson parsing and Parcel
 * transfer.
 */
package com.ixdaro.ecommerce.v2.contest

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Nothing here ties count to the size of data, and either may be null.
 */
@Parcelize
data class ContestantListParentModel(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("data")
    var data: ArrayList<ContestantListModel>? = null
): Parcelable
