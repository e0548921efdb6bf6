/*
 * Serializable answer record whose image, name, text and timestamp are all non-null strings.
 */
package com.g3.core.data.model.product.question

import kotlinx.serialization.Serializable

@Serializable
data class ProductAnswerData(
	val userImage: String,
	val userName: String,
	val text : String,
	val createdAt: String
)
