/*
 * Models one look book record read from JSON, with each field carrying both a Gson and a
 * kotlinx.serialization name so either library maps the same keys.
 */
package com.g3.core.data.model.lookbook

import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.generic.UrlManagerResponse
import com.g3.core.data.model.generic.UrlShortnerResponse
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so an absent key leaves that field null; the
 * "urlShortner" key fills genericUrlShortner, and cms may hold null entries.
 */
@Serializable
data class LookBookResponse(
    @SerializedName("assets", alternate = [])
    @SerialName("assets")
    val assets: List<AssetResponse>? = null,

    @SerializedName("categoryId", alternate = [])
    @SerialName("categoryId")
    val categoryId: String? = null,

    @SerializedName("cms", alternate = [])
    @SerialName("cms")
    val cms: List<ProductCmsResponse?>? = null,

    @SerializedName("id", alternate = [])
    @SerialName("id")
    val id: String? = null,

    @SerializedName("urlManager", alternate = [])
    @SerialName("urlManager")
    val urlManager: UrlManagerResponse? = null,

    @SerializedName("urlShortner", alternate = [])
    @SerialName("urlShortner")
    val genericUrlShortner: UrlShortnerResponse? = null
)
