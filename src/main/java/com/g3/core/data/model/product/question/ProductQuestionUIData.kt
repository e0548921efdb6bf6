/*
 * Pairs a question with its answer as non-null data for display.
 */
package com.g3.core.data.model.product.question

import kotlinx.serialization.Serializable

@Serializable
data class ProductQuestionUIData(
    val questionData: ProductQuestionData,
    val answerData: ProductAnswerData
)
