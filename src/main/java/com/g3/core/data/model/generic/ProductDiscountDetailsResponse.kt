/*
 * Holds nullable discount and CMS data, with two null-safe shortcuts into them.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductDiscountDetailsResponse(
    @SerializedName("discountValue")
    var discountValue: DiscountValueResponse? = null,
    @SerializedName("cms")
    var cms: List<CmsDiscountDetailsResponse>? = null
) {

    /**
     * Null when discountValue, its freeProducts or their ids is null.
     */
    val freeProducts
    get() = discountValue?.freeProducts?.ids

    /**
     * Reads only the first CMS entry, so an empty or null list gives null.
     */
    val firstCmsText
        get() = cms?.firstOrNull()?.content?.pdpOffersSectionText

}
