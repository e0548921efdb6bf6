/*
 * Holds one blog entry parsed from JSON by Gson, with its list of page items.
 */
package com.ixdaro.ecommerce.product.response.glammstudio

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable lets the entry be passed between Android components.
 */
@Parcelize
data class BlogDataItem(@SerializedName("pageDetails") val pageDetails: List<PageDataItem?>?,
                            @SerializedName("description") val description: String?,
                            @SerializedName("id") val id: Long?,
                            @SerializedName("title") val title: String?): Parcelable
