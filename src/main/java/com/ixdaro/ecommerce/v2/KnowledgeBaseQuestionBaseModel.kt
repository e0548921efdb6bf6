package com.ixdaro.ecommerce.v2

import com.google.gson.annotations.SerializedName

/** The questions of one knowledge base category. */
data class KnowledgeBaseQuestionBaseModel(
    @SerializedName("questions")
    val questions: List<KnowledgeBaseQuestionModel>? = null
)
