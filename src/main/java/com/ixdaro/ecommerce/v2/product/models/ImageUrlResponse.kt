package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An image in the sizes the CDN serves, keyed by size ("800x800" is large), the plain url, and the
 * width and height ("w"/"h"); a size missing from the answer stays null.
 */
@Parcelize
data class ImageUrlResponse(
    @SerializedName("1200x1200")
    var _1200x1200: String? = null,
    @SerializedName("200x200")
    var _200x200: String? = null,
    @SerializedName("400x400")
    var _400x400: String? = null,
    @SerializedName("800x800")
    var large: String? = null,
    @SerializedName("600x600")
    var _600x600: String? = null,
    @SerializedName("1920x1920")
    var _1920x1920: String? = null,
    @SerializedName("1278x119")
    var x119: String? = null,
    @SerializedName("768x432")
    var x432: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("w")
    var width: Int? = null,
    @SerializedName("h")
    var height: Int? = null
) : Parcelable
