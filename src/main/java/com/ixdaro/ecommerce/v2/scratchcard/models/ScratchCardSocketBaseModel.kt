/*
 * Wraps a scratch card socket message from Gson: a status string, an error string and an optional
 * card payload, each of which may be null.
 */
package com.ixdaro.ecommerce.v2.scratchcard.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ScratchCardSocketBaseModel(
    @SerializedName("status")
    val status: String?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("data")
    val data: ScratchCardModel?
) : Parcelable
