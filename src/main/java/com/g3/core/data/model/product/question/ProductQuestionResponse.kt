/*
 * Holds one product question as decoded from JSON, with its optional answer and poster details,
 * and flattens it into the non-null UI model that pairs the question with its answer.
 */
package com.g3.core.data.model.product.question

import com.g3.core.shared.formatDate
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so Gson leaves any key missing from the payload as null instead of
 * failing.
 */
@Serializable
data class ProductQuestionResponse(
	@SerializedName("answer") val answer: ProductAnswerResponse?,
	@SerializedName("categoryId") val categoryId: String?,
	@SerializedName("createdAt") val createdAt: String?,
	@SerializedName("id") val id: String?,
	@SerializedName("identifier") val identifier: String?,
	@SerializedName("isAnonymous") val isAnonymous: Boolean?,
	@SerializedName("likeCount") val likeCount: Int?,
	@SerializedName("post") val post: String?,
	@SerializedName("productTag") val productTag: String?,
	@SerializedName("publishAt") val publishAt: String?,
	@SerializedName("replyCount") val replyCount: Int?,
	@SerializedName("userInfo") val userInfo: ProductQuestionUserInfoResponse?,
	@SerializedName("vendorCode") val vendorCode: String?
){
    /**
     * An absent answer still yields a ProductAnswerData with every field blank, so callers never
     * null-check either half of the result.
     */
    fun toUIData(): ProductQuestionUIData {
        // Both timestamps use the same display pattern; a null result from formatDate becomes an
        // empty string, as do missing names, images and text.
        return ProductQuestionUIData(
             questionData = ProductQuestionData(
                 userName = userInfo?.userName ?: "",
                 userImage = userInfo?.userImage ?: "",
                 text = post ?: "",
                 createdAt = formatDate(createdAt, outputFormat = "d MMM, yyyy 'at' h:mm a") ?: ""
             ),
             answerData = ProductAnswerData(
                 userName = answer?.userName ?: "",
                 userImage = answer?.userImage ?: "",
                 text = answer?.text ?: "",
                 createdAt = formatDate(answer?.createdAt, outputFormat = "d MMM, yyyy 'at' h:mm a") ?: ""
             )
        )
    }
}
