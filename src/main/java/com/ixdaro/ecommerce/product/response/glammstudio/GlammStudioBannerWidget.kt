/*
 * Holds one studio banner parsed from JSON by Gson, with its text, image path and target link.
 */
package com.ixdaro.ecommerce.product.response.glammstudio

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable lets the banner be passed between Android components.
 */
@Parcelize
data class GlammStudioBannerWidget(
    @SerializedName("description") val description: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("target_link") val targetLink: String?,
    @SerializedName("image_path") val imagePath: String?,
    @SerializedName("footer") val footer: String?,
    @SerializedName("id") val id: Int?
) : Parcelable
