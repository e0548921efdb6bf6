package com.ixdaro.ecommerce.v2.lookbook.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataRelationalDataResponse

/**
 * Page of looks; count is read as sent and never checked against the list size.
 */
data class LookbookDataResponse(
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("data")
        val lookDataResponses: List<LookDataResponse>? = null,
        @SerializedName("relationalData")
        val relationalData: ProductMasterDataRelationalDataResponse? = null
) {
    /** The page's looks, as the product page and the wall read them. */
    val looks: List<LookDataResponse>? get() = lookDataResponses
}
