package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName

/** The member's skin preference answers: their record's id and the choices picked, by question id. */
class SkinPrefAnswerResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("answers")
    val answers: Map<String, List<String>>? = null
)
