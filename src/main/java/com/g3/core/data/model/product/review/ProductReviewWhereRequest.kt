/*
 * Filter fields for a product review query, with Gson JSON keys and Kotlin serialization support;
 * only the image and tag filters must be supplied.
 */
package com.g3.core.data.model.product.review

import com.g3.core.util.settings.Settings
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The vendorCode default calls Settings.getCompanyName() again for each instance built without an
 * explicit value.
 */
@Serializable
data class ProductReviewWhereRequest(
    @SerializedName("containImage") val containImage: String?,
    @SerializedName("itemTag") val itemTag: String?,
    @SerializedName("itemType") val itemType: String = "product",
    @SerializedName("vendorCode") val vendorCode: String? = Settings.getCompanyName(),
)
