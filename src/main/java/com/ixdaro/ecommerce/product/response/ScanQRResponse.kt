/*
 * Gson-mapped, parcelable model of a QR-scan reply: a status code, a message and a nested product
 * `Properties` block. The alternate JSON keys let the same class read differently named fields,
 * such as "code" or "products", into one shape, so it can then be passed between Android
 * components.
 */
package com.ixdaro.ecommerce.product.response

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ScanQRResponse(
        @SerializedName(value = "statusCode", alternate = ["chkStatus", "code"])
        val statusCode: Int = 0,
        @SerializedName("message")
        val message: String? = "",
        @SerializedName(value = "properties", alternate = ["products"])
        val properties: Properties? = Properties()
) : Parcelable {

    /**
     * The same defaulting applies here. If both a primary and an alternate key appear, such as
     * "video" and "tutorialUrl", Gson keeps whichever comes last.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Properties(
            @SerializedName("name")
            val name: String? = "",
            @SerializedName(value = "shortDesc", alternate = ["description"])
            val shortDesc: String? = "",
            @SerializedName("thumbnail")
            val thumbnail: String? = null,
            @SerializedName("imageUrl")
            val imageUrl: List<String>? = null,
            @SerializedName("vendorProductId")
            val vendorProductId: String? = null,
            @SerializedName(value = "video", alternate = ["tutorialUrl"])
            val video: String? = "",
            @SerializedName("showSubLevel")
            val showSubLevel: Boolean = false,
            @SerializedName("shadeColor")
            val shadeColor: String? = null
    ) : Parcelable
}
