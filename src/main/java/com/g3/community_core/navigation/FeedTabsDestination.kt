package com.g3.community_core.navigation

/**
 * The feed narrowed to a topic (by name and id or slug; [isTopicFeed] when opened from the topic), a
 * hashtag (by id or name), or a search, in a sort order.
 */
data class FeedTabsDestination(
    val topicName: String? = null,
    val topicId: String? = null,
    val hashtagId: String? = null,
    val search: String? = null,
    val sortType: String? = null,
    val isTopicFeed: Boolean = false,
    val hashTagName: String? = null,
) : NavigationDestination()
