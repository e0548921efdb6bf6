package com.ixdaro.ecommerce.v2

import com.google.gson.annotations.SerializedName

/** One question of a knowledge base and its answer. */
data class KnowledgeBaseQuestionModel(
    @SerializedName("question")
    val question: String = "",
    @SerializedName("answer")
    val answer: String = ""
)
