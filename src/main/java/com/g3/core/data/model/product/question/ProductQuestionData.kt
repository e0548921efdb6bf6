/*
 * Question record sharing ProductAnswerData's four non-null string fields.
 */
package com.g3.core.data.model.product.question

import kotlinx.serialization.Serializable

@Serializable
data class ProductQuestionData(
	val userImage: String,
	val userName: String,
	val text : String,
	val createdAt: String
)
