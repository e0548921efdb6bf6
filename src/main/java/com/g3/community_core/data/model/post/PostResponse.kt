/*
 * Models one post from the feed. Gson parses it from JSON, and it is passed between Android
 * components as a Parcelable. Every constructor field is nullable, so a missing key stays null.
 * Computed properties supply a fallback slug and decide whether a poll has expired. The companion
 * functions return new, filtered copies of post lists, removing blocked, hidden or excluded
 * entries. The caller's list is never changed.
 */
package com.g3.community_core.data.model.post

import android.os.Parcelable
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.feed.CurrentUserInfo
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.meta.MetaResponse
import com.g3.community_core.data.model.product.ProductResponse
import com.g3.community_core.data.model.reaction.ReactionResponse
import com.g3.community_core.data.model.tag.TagResponse
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.util.datetime.DateUtil
import com.g3.community_core.util.extensions.orElse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The text field also accepts pollText, so polls and other posts fill the same field.
 * errorImageUrl is transient, and Gson skips transient fields by default, so it is never read from
 * JSON.
 */
@Parcelize
data class PostResponse(
    @SerializedName("commentCount") val commentCount: Int? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("isAnonymous") val isAnonymous: Boolean? = null,
    @SerializedName("media") val media: List<MediaResponse?>? = null,
    @SerializedName("meta") val meta: MetaResponse? = null,
    @SerializedName("postType") val postType: PostType? = null,
    @SerializedName("reactions") val reactions: ReactionResponse? = null,
    @SerializedName("saveCount") val saveCount: Int? = null,
    @SerializedName("shareCount") val shareCount: Int? = null,
    @SerializedName("slug") private val serverSlug: String? = null,
    @SerializedName("statusId") val statusId: Int? = null,
    @SerializedName("tags") val tags: List<TagResponse?>? = null,
    @SerializedName(value = "text", alternate = ["pollText"]) val text: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("modified_gmt") val modifiedGmt: String? = null,
    @SerializedName("viewCount") val viewCount: Int? = null,
    @SerializedName("userInfo") val userResponse: UserResponse? = null,
    @SerializedName("products") val products: List<ProductResponse>? = null,
    @SerializedName("members") val members: List<MemberResponse?>? = null,
    @SerializedName("isFeatured") val isFeatured: Boolean? = null,
    @SerializedName("isPinned") val isPinned: Boolean? = null,
    @SerializedName("topicId") val topicId: String? = null,
    @SerializedName("topicName") val topicName: String? = null,
    @SerializedName("topicSlug") val topicSlug: String? = null,
    @SerializedName("app_link") val appLink: String? = null,
    @SerializedName("currentUserInfo") val currentUserInfo: CurrentUserInfo? = null,
    @SerializedName("jetpack_featured_media_url") val jetpackFeaturedMediaUrl: String? = null,
    @SerializedName("read_time") val readTime: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("coauthors") val coauthors: List<CoAuthorResponse>? = null,
    @SerializedName("expiryTime") val expiryTime: String? = null,
    @SerializedName("imagePoll") val imagePoll: Boolean? = null,
    @SerializedName("likeCount") val likeCount: Int? = null,
    @SerializedName("pollOptions") val pollOptions: List<PollOption>? = null,
    @SerializedName("totalVotes") val totalVotes: Int? = null,
    @SerializedName("urlManager") val urlManager: UrlManager? = null,
    @SerializedName("urlShortner") val urlShortner: UrlShortner? = null,
    @SerializedName("userImage") val userImage: String? = null,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("article_title") val articleTitle: ArticleTitle? = null,
    @SerializedName("votedOptionId") val votedOptionId: String? = null,
    @SerializedName("owner") val owner: Boolean? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    // Accepts both publishAt and publishedAt on deserialization.
    @SerializedName(value = "publishAt", alternate = ["publishedAt"]) val publishAt: String? = null,
    @SerializedName("errorImageUrl") @Transient val errorImageUrl: String? = null,
) : Parcelable {
    // Prefers the server's slug and falls back through orElse to the slug derived from urlManager.
    // The result is null when neither gives one.
    val slug: String?
        get() = serverSlug.orElse { urlManager?.getSlug() }

    // This is declared in the body, not the constructor, so Parcelize does not write it and equals
    // and copy ignore it. After a copy or a round trip through a parcel it is false again.
    var isExpanded: Boolean = false

    val isExpired: Boolean
        get() {
            // Only polls can expire. Every other post type reports false here.
            if (postType != PostType.POLL) return false
            val expiry = expiryTime
            // A poll with a null or blank expiryTime never counts as expired.
            if (expiry.isNullOrBlank()) return false
            // The poll counts as expired whenever DateUtil does not report the expiry as still in
            // the future.
            return !DateUtil.isFutureDate(expiry)
        }

    companion object {
        /** Drops the blocked post and every post of the blocked user. */
        fun applyBlock(postId: String?, userId: String?, posts: List<PostResponse>): List<PostResponse> =
            posts.filterNot { (postId != null && it.id == postId) || (userId != null && it.identifier == userId) }

        /**
         * A null input list gives an empty list.
         */
        fun filterHidden(posts: List<PostResponse>?): List<PostResponse> {
            val platform = G3CommunityCore.getInstance()
            val hiddenIdentifiers = platform.getContentFilter().getHiddenIdentifiers()
            val hiddenIds = platform.getContentFilter().getHiddenIds()
            // When both hidden sets are empty, the function skips scanning the list.
            if (hiddenIdentifiers.isEmpty() && hiddenIds.isEmpty()) return posts.orEmpty()

            // A post is dropped if its identifier is among the hidden identifiers or its id is
            // among the hidden ids.
            return posts?.filterNot { post ->
                post.identifier in hiddenIdentifiers || post.id in hiddenIds
            }.orEmpty()
        }

        /**
         * The entity type decides which field is compared against entityId.
         */
        fun excludeEntity(entityId: String, entityType: EntityType?, posts: List<PostResponse>): List<PostResponse> {
            return posts.filterNot { response ->
                when (entityType) {
                    // For a member, the comparison uses the post's identifier, the same field
                    // applyBlock uses for blocked users.
                    EntityType.MEMBER -> response.identifier == entityId
                    // For a post or poll, the comparison uses the post's own id. Any other type,
                    // or null, matches nothing, so every post is kept.
                    EntityType.POST,
                    EntityType.POLL -> response.id == entityId
                    else -> false
                }
            }
        }
    }

    // Returns this option's share of totalVotes as a whole percentage.
    fun getVotePercentage(pollOption: PollOption): Int {
        return try {
            // A null vote count on either side is treated as zero.
            val total = totalVotes ?: 0
            val option = pollOption.getVoteCount() ?: 0
            // Integer division truncates. For example, 1 vote out of 3 gives 100 / 3 = 33, so the
            // percentages of all options can add up to less than 100.
            option.times(100) / total
        } catch (e: ArithmeticException) {
            // With zero total votes the division throws ArithmeticException, so the method reports
            // 0 instead.
            0
        }
    }
}
