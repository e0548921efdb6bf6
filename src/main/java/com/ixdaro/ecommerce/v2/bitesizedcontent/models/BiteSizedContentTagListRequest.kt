package com.ixdaro.ecommerce.v2.bitesizedcontent.models

import com.google.gson.annotations.SerializedName

/** The bite-sized content search (search-ms/indices/search/bitesize): the contents of a tag ([where]; none for all), [limit] from [skip]. */
data class BiteSizedContentTagListRequest(
    @SerializedName("where")
    val where: Where? = null,
    @SerializedName("limit")
    val limit: Int = 20,
    @SerializedName("skip")
    val skip: Int = 0
) {
    data class Where(
        @SerializedName("tags")
        val tags: String
    )
}
