/*
 * Builds the filter for a product question lookup: a fixed post type, a required product tag and
 * an optional vendor code.
 */
package com.g3.core.data.model.product.question

import com.g3.core.util.settings.Settings
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * When no vendorCode is passed, it is read from Settings each time an instance is built.
 */
@Serializable
data class ProductQuestionWhereRequest(
    @SerializedName("postType")
    val postType: String = "productQuestion",
    @SerializedName("productTag")
    val productTag: String,
    @SerializedName("vendorCode")
    val vendorCode: String? = Settings.getVendorCode()
)
