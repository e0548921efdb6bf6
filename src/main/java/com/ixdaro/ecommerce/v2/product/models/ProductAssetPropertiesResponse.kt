package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.newwidget.viewholder.mulitmediasinglebanner.TimerPosition
import kotlinx.android.parcel.Parcelize

/**
 * How a widget shows an asset: the auto-advance time, where its timer sits, its size and the
 * thumbnail of a video.
 */
@Parcelize
data class ProductAssetPropertiesResponse(
    @SerializedName("autoAdvanceDuration")
    var autoAdvanceDuration: Int? = null,
    @SerializedName("timerPosition")
    var timerPosition: TimerPosition? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("thumbnailUrl")
    var thumbnailUrl: String? = null
) : Parcelable {
    /** The video's thumbnail under the name the blog rows read. */
    val thumbnail: String? get() = thumbnailUrl
}
