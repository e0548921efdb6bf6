package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A tag on a product's meta (an offer or ranking badge): its name and its value (a label or an image url). */
@Parcelize
data class TagsResponse(
    @SerializedName("tagName")
    var tagName: String? = null,
    @SerializedName("tagValue")
    var tagValue: String? = null
) : Parcelable
