package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The cms content of a related product: its name, subtitle and shade label.
 */
@Parcelize
data class ContentRelationalDataResponse(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("shadeLabel")
    var shadeLabel: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("shortDescription")
    var shortDescription: String? = null,
    @SerializedName("text")
    var text: String? = null
) : Parcelable
