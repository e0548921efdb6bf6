package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The CMS texts of a product or look in the user's language.
 */
@Parcelize
data class ContentDataResponse(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("shortDescription")
    var shortDescription: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("contentKey")
    var contentKey: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null
) : Parcelable
