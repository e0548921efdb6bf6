/*
 * Holds one look as Gson reads it from JSON, with every field nullable and null by default, plus
 * helpers that pull out the first asset, the first cms content key and the url manager's url. Each
 * helper returns null when any link in its chain is missing.
 */
package com.ixdaro.ecommerce.v2.lookbook.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse

data class LookDataResponse(
    @SerializedName("assets")
    val assets: List<GenericAssetResponse>? = null,
    @SerializedName("categoryId")
    val categoryId: String? = null,
    @SerializedName("cms")
    val cms: List<ProductCmsResponse>? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("urlManager")
    val urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("urlShortner")
    val genericUrlShortner: GenericUrlShortnerResponse? = null
){
    fun getFirstAsset() = assets?.firstOrNull()

    /**
     * Only the first cms entry is read, so a key in a later entry is never returned.
     */
    fun getCmsContentKey() = cms?.firstOrNull()?.contentData?.contentKey


    /**
     * This getter is worked out on each read and has no backing field.
     */
    val urlManagerUrl: String?
        get() = urlManager?.url
}
