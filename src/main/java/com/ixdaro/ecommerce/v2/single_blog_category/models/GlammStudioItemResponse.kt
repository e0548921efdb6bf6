package com.ixdaro.ecommerce.v2.single_blog_category.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse

/** One page (article or video) of a Glamm Studio category: its texts, assets, address and short link. */
data class GlammStudioItemResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("categoryId")
    val categoryId: String? = null,
    @SerializedName("cms")
    val cms: List<ProductCmsResponse>? = null,
    @SerializedName("assets")
    val assets: List<GenericAssetResponse>? = null,
    @SerializedName("urlManager")
    val urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("urlShortner")
    val urlShortner: GenericUrlShortnerResponse? = null,
    @SerializedName("relationalDataId")
    val relationalDataId: String? = null
) {
    /** The short link under the name the widget conversions read. */
    val genericUrlShortner: GenericUrlShortnerResponse? get() = urlShortner
}
