/*
 * Holds one glamm studio item read from JSON: its assets, CMS entries, URL manager and shortener
 * data, id, publish date and category id.
 */
package com.g3.core.data.model.glammstudio

import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.generic.UrlManagerResponse
import com.g3.core.data.model.generic.UrlShortnerResponse
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key leaves it null. The cms list may also hold null
 * entries, and id is the only read-only field.
 */
@Serializable
data class GlammStudioItemResponse(
    @SerializedName("assets")
    var assets: List<AssetResponse>? = null,
    @SerializedName("cms")
    var cms: List<ProductCmsResponse?>? = null,
    @SerializedName("urlManager")
    var urlManager: UrlManagerResponse? = null,
    @SerializedName("urlShortner")
    var urlShortner: UrlShortnerResponse? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("publishDate")
    var publishDate: String? = null,
    @SerializedName("categoryId")
    var categoryId: String? = null
)
