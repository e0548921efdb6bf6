/*
 * Vendor entry holding optional brand images and meta, each null when missing from the JSON.
 */
package com.g3.core.data.model.goodpoints

import com.g3.core.data.model.product.review.ProductReviewMetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gson and kotlinx.serialization both read the JSON key brandImage into brandImages; meta's key
 * already matches its property name.
 */
@Serializable
data class GoodPointsVendorResponse(
    @SerialName("brandImage")
    @SerializedName("brandImage")
    val brandImages: GoodPointsBrandImagesResponse? = null,
    @SerializedName("meta")
    val meta: ProductReviewMetaResponse? = null
)
