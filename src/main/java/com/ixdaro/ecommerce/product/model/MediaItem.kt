package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An image of a category or look: its address.
 */
@Parcelize
class MediaItem(
    @SerializedName("url")
    val url: String? = null
) : Parcelable
