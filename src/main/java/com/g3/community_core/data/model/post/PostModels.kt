package com.g3.community_core.data.model.post

import android.os.Parcelable
import com.g3.community_core.data.model.hashtag.SearchHashtagResponse
import com.g3.community_core.data.model.user.UserResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The kinds of community content, by their wire names. */
enum class PostType(val value: String) {
    @SerializedName("community") COMMUNITY("community"),
    @SerializedName("post") POST("post"),
    @SerializedName("question") QUESTION("question"),
    @SerializedName("poll") POLL("poll"),
    @SerializedName("popxo") POPXO("popxo"),
    @SerializedName("article") ARTICLE("article"),
    @SerializedName("image_post") IMAGE_POST("image_post"),
    @SerializedName("text_post") TEXT_POST("text_post"),
    @SerializedName("live_video") LIVE_VIDEO("live_video");

    companion object {
        fun fromValue(value: String?): PostType? = values().firstOrNull { it.value == value }
    }
}

/** A member tagged on a post. */
@Parcelize
data class MemberResponse(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("name") val name: String? = null
) : Parcelable

/** A co-author of an article. */
@Parcelize
data class CoAuthorResponse(
    @SerializedName("display_name") val displayName: String? = null
) : Parcelable

/** One option of a poll with its vote count. */
@Parcelize
data class PollOption(
    @SerializedName("id") val id: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("votes") val votes: Int? = null
) : Parcelable {
    fun getVoteCount(): Int? = votes
}

/** The post's page address; its slug is the last path segment. */
@Parcelize
data class UrlManager(
    @SerializedName("url") val url: String? = null
) : Parcelable {
    fun getSlug(): String? = url?.trimEnd('/')?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
}

@Parcelize
data class UrlShortner(
    @SerializedName("url") val url: String? = null
) : Parcelable

@Parcelize
data class ArticleTitle(
    @SerializedName("rendered") val rendered: String? = null
) : Parcelable

/** Details of a YouTube video attached to a post. */
@Parcelize
data class Youtube(
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("description") val description: String? = null
) : Parcelable

/** A new post: its text, media, tagged members and products, hashtags, topic and meta. */
data class CreatePostRequest(
    @SerializedName("isAnonymous") val isAnonymous: Boolean? = null,
    @SerializedName("media") val media: List<MediaRequest>? = null,
    @SerializedName("members") val memberResponses: List<UserResponse>? = null,
    @SerializedName("postType") val postType: String? = null,
    @SerializedName("products") val products: List<ProductRequest>? = null,
    @SerializedName("hashtag") val hashtag: List<SearchHashtagResponse>? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("topicId") val topicId: String? = null,
    @SerializedName("meta") val meta: Meta? = null
)

/** An uploaded image attached to a new post. */
data class MediaRequest(
    @SerializedName("width") val width: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("height") val height: String?
)

/** A product tagged on a new post. */
data class ProductRequest(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("price") val price: Double?
)

/** The YouTube video of a new post. */
data class Meta(
    @SerializedName("youtube") val youtube: Youtube?
)
