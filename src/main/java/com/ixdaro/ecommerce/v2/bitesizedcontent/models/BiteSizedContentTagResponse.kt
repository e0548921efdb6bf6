/*
 * Holds the tag names that the bite-sized content answer lists; the list may be null.
 */
package com.ixdaro.ecommerce.v2.bitesizedcontent.models

import com.google.gson.annotations.SerializedName

data class BiteSizedContentTagResponse(
    @SerializedName("tags")
    val tags: List<String>? = null
)
