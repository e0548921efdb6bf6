package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A party's theme: its picture, its offer's picture and the image its party is shared with. */
@Parcelize
data class PartyTheme(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("themeImage")
    val themeImage: String? = null,
    @SerializedName("offerImage")
    val offerImage: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
) : Parcelable
