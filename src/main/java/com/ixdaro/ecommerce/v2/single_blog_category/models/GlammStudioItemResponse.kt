package com.ixdaro.ecommerce.v2.single_blog_category.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse

/** A glammSTUDIO page (article or video): its pictures, its texts (cms), its addresses and its category. */
data class GlammStudioItemResponse(
    @SerializedName("assets")
    val assets: List<GenericAssetResponse?>? = null,
    @SerializedName("cms")
    val cms: List<ProductCmsResponse?>? = null,
    @SerializedName("urlManager")
    val urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("urlShortner")
    val genericUrlShortner: GenericUrlShortnerResponse? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("categoryId")
    val categoryId: String? = null
)
