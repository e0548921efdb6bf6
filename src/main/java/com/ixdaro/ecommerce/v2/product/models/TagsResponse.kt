package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A tag on a product's meta (an offer or ranking badge): its name and its value (a label or an image url),
 * and the title, subtitle and link of a tag shown as a banner. */
@Parcelize
data class TagsResponse(
    @SerializedName("tagName")
    var tagName: String? = null,
    @SerializedName("tagValue")
    var tagValue: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("link")
    var link: String? = null
) : Parcelable {
    /** The tag's image url (its value), as the product page reads it. */
    val image: String? get() = tagValue
}
