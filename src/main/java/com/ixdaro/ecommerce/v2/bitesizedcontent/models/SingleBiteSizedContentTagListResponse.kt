package com.ixdaro.ecommerce.v2.bitesizedcontent.models

import com.google.gson.annotations.SerializedName

/** The bite-size index's answer for one content item (search-ms/indices/bitesize/{id}): the item. */
data class SingleBiteSizedContentTagListResponse(
    @SerializedName("data")
    val data: BiteSizedContent? = null
)
