package com.ixdaro.ecommerce.v2.lookbook.models

import com.google.gson.annotations.SerializedName

/**
 * Outer wrapper whose "data" key holds the lookbook page; null if absent.
 */
data class LookbookMasterResponse(
        @SerializedName("data")
        val lookbookDataResponse: LookbookDataResponse? = null
) {
    /** The look book page, as the product page and the wall read it. */
    val data: LookbookDataResponse? get() = lookbookDataResponse
}
