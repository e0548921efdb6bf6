package com.g3.community_core.navigation

import com.g3.community_core.data.model.post.PostType
import org.json.JSONObject

/** Reads where the community's configured links lead. */
object NavigationUtil {
    /**
     * The screen of a feed tab: {postType, topicSlug, hashTag, identifier, showAddUgcFab}; a poll
     * tab shows the polls, any other the feed's posts of that type.
     */
    fun getDestination(tab: JSONObject): NavigationDestination {
        val topicSlug = tab.optString("topicSlug").ifBlank { null }
        val hashTag = tab.optString("hashTag").ifBlank { null }
        val identifier = tab.optString("identifier").ifBlank { null }
        val showAddUgcFab = tab.optBoolean("showAddUgcFab", true)
        val postType = tab.optString("postType")
        return if (postType == PostType.POLL.value) {
            PollDestination(topicSlug, hashTag, identifier, showAddUgcFab, false)
        } else {
            AllFeedDestination(topicSlug, hashTag, identifier, PostType.fromValue(postType), showAddUgcFab, false)
        }
    }

    /**
     * The detail screen a link names: a post by {postType, slug} (a question's own screen for a
     * question), else a member by {identifier}; null when it names neither.
     */
    fun createDetails(params: JSONObject): NavigationDestination? {
        val padding = params.optBoolean("shouldAddBottomPadding")
        val slug = params.optString("slug")
        val identifier = params.optString("identifier")
        return when {
            slug.isNotBlank() && params.optString("postType") == PostType.QUESTION.value -> QuestionDetailDestination(slug, padding)
            slug.isNotBlank() -> PostDetailDestination(slug, padding)
            identifier.isNotBlank() -> UserProfileDestination(identifier, padding)
            else -> null
        }
    }
}
