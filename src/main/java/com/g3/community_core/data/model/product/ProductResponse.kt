package com.g3.community_core.data.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A product tagged on a post, as the vendor's product search returns it. */
@Parcelize
data class ProductResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("slug") val slug: String? = null
) : Parcelable
