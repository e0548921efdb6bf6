package com.ixdaro.ecommerce.v2.popxo.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse

/**
 * A question of the community board, or an answer or reply to one (the board's question, answer and
 * reply lists share this shape). Counts and the liked flag are copied and changed locally when the
 * shopper likes or answers, before the server confirms.
 */
@Parcelize
data class QuestionsResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("questionId")
    val questionId: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("topAnswer")
    val topAnswer: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("userImage")
    val userImage: String? = null,
    @SerializedName("userAvatar")
    val userAvatar: String? = null,
    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,
    @SerializedName("profilePic")
    val profilePic: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("categoryName")
    val categoryName: String? = null,
    @SerializedName("isLiked")
    val isLiked: Boolean = false,
    @SerializedName("liked")
    val liked: Boolean = false,
    @SerializedName("likeCount")
    val likeCount: Int? = null,
    @SerializedName("likesCount")
    val likesCount: Int? = null,
    @SerializedName("answerCount")
    val answerCount: Int? = null,
    @SerializedName("answersCount")
    val answersCount: Int? = null,
    @SerializedName("ans")
    val ans: Int? = null,
    @SerializedName("isAnonymous")
    val isAnonymous: Boolean? = null,
    @SerializedName("urlManager")
    val urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("urlShortner")
    val urlShortnerResponse: GenericUrlShortnerResponse? = null,
    /** The slug of the post the question is shared as. */
    @SerializedName("postSlug")
    val postSlug: String? = null
) : Parcelable {
    /** Whether the signed-in shopper has liked it (the board sends either flag). */
    fun isLikedByUser(): Boolean = isLiked || liked
}
