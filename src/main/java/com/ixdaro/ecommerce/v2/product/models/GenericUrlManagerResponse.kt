package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The URL manager entry of a product, look or category: its page url, slug and id.
 */
@Parcelize
data class GenericUrlManagerResponse(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("id")
    var id: String? = null
) : Parcelable
