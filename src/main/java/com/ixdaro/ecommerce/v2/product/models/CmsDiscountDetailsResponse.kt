/*
 * Parcelable, Gson-mapped CMS record for discount details: an id, a language list, content and
 * metadata, each null when absent from the JSON.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.cart.models.ContentResponse
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CmsDiscountDetailsResponse(
    @SerializedName("content")
    val content: ContentResponse? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("languages")
    val languages: List<String>? = null,
    @SerializedName("metadata")
    val metadata: MetadataResponse? = null
) : Parcelable
