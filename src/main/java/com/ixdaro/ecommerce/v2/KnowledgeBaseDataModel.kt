package com.ixdaro.ecommerce.v2

import com.google.gson.annotations.SerializedName

/** A knowledge base category, read by its key: its id names its questions. */
data class KnowledgeBaseDataModel(
    @SerializedName("id")
    val id: String? = null
)
