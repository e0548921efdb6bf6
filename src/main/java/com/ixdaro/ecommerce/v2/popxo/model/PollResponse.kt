/*
 * Holds one poll post read from a JSON payload through Gson, with each property bound to a
 * snake_case key by its SerializedName annotation. Every property except shouldAnimate is nullable
 * and defaults to null, so callers must handle a missing value for any field.
 */
package com.ixdaro.ecommerce.v2.popxo.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Gson can use. Properties whose keys are absent from the JSON then keep these defaults: null for
 * most, false for shouldAnimate. Counts such as likesCount, totalVotes and totalOptions are typed
 * as strings and need parsing before any arithmetic. Flags are typed unevenly: isClosed is an Int,
 * isLiked, isOwner and isSaved are strings, and following and isAnonymous are Booleans, so each
 * flag needs its own check. storyId and the story elements are typed Any, so their runtime types
 * follow whatever JSON values arrive.
 */
data class PollResponse(
	@SerializedName("app_link")
	var appLink: String? = null,
	@SerializedName("app_post_id")
	var appPostId: String? = null,
	@SerializedName("asker_id")
	var askerId: String? = null,
	@SerializedName("asker_name")
	var askerName: String? = null,
	@SerializedName("asker_username")
	var askerUsername: String? = null,
	@SerializedName("author_user_name")
	var authorUserName: String? = null,
	@SerializedName("categories")
	var categories: List<String?>? = null,
	@SerializedName("closed_at")
	var closedAt: String? = null,
	@SerializedName("closes_in")
	var closesIn: String? = null,
	@SerializedName("closes_in_formatted_text")
	var closesInFormattedText: String? = null,
	@SerializedName("created_at")
	var createdAt: String? = null,
	@SerializedName("entity_id")
	var entityId: String? = null,
	@SerializedName("favorites_count")
	var favoritesCount: String? = null,
	@SerializedName("following")
	var following: Boolean? = null,
	@SerializedName("id")
	var id: String? = null,
	@SerializedName("is_anonymous")
	var isAnonymous: Boolean? = null,
	@SerializedName("is_asker")
	var isAsker: String? = null,
	@SerializedName("is_closed")
	var isClosed: Int? = null,
	@SerializedName("is_liked")
	var isLiked: String? = null,
	@SerializedName("is_owner")
	var isOwner: String? = null,
	@SerializedName("is_saved")
	var isSaved: String? = null,
	@SerializedName("item_id")
	var itemId: String? = null,
	@SerializedName("likes_count")
	var likesCount: String? = null,
	@SerializedName("poll_details")
	var pollDetails: PollDetails? = null,
	@SerializedName("poll_id")
	var pollId: String? = null,
	@SerializedName("poll_text")
	var pollText: String? = null,
	@SerializedName("post_type")
	var postType: String? = null,
	@SerializedName("profile_image")
	var profileImage: String? = null,
	@SerializedName("profile_image_url")
	var profileImageUrl: String? = null,
	@SerializedName("published_at")
	var publishedAt: String? = null,
	@SerializedName("read")
	var read: String? = null,
	@SerializedName("show_on_cs")
	var showOnCs: Boolean? = null,
	@SerializedName("slug_en")
	var slugEn: String? = null,
	@SerializedName("story")
	var story: List<Any?>? = null,
	@SerializedName("story_id")
	var storyId: Any? = null,
	@SerializedName("success")
	var success: String? = null,
	@SerializedName("total_options")
	var totalOptions: String? = null,
	@SerializedName("total_votes")
	var totalVotes: String? = null,
	@SerializedName("user_activity_type")
	var userActivityType: String? = null,
	@SerializedName("user_id")
	var userId: String? = null,
	@SerializedName("user_name")
	var userName: String? = null,
	@SerializedName("user_story_id")
	var userStoryId: String? = null,
	@SerializedName("should_animate")
	var shouldAnimate: Boolean = false
)
