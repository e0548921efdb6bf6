package com.g3.core.data.model.product.question

import kotlinx.serialization.Serializable

/** The question feed's filter: a product's questions, a page at a time, newest first. */
@Serializable
data class ProductQuestionRequest(
    val where: ProductQuestionWhereRequest,
    val limit: Int,
    val skip: Int,
    val order: List<String> = listOf("createdAt DESC"),
)
