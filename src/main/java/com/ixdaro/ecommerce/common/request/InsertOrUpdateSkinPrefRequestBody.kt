package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName

/** The member's ([identifier]) skin preference answers to save: the choices picked, by question id. */
class InsertOrUpdateSkinPrefRequestBody(
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("tag")
    val tag: String = "myprofile",
    @SerializedName("answers")
    val answers: Map<String, List<String>>
)
