package com.ixdaro.ecommerce.v2.collection.models

import com.google.gson.annotations.SerializedName

data class CollectionMasterResponse(
    @SerializedName("data")
    var data: String? = null
)
