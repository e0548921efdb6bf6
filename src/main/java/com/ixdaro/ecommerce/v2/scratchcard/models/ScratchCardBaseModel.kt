/*
 * Wraps a nullable count and a nullable list of scratch cards; @Parcelize generates its Parcelable
 * implementation.
 */
package com.ixdaro.ecommerce.v2.scratchcard.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ScratchCardBaseModel(
    @SerializedName("count") val count: Int?,
    @SerializedName("data") val data: List<ScratchCardModel>?
) : Parcelable
