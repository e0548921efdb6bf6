package com.g3.community_core.navigation

import com.g3.community_core.data.model.post.PostType

/** The feed's posts (of [postType], or every kind), narrowed to a topic, hashtag or member when given. */
data class AllFeedDestination(
    val topic_slug: String?,
    val hashtag_id: String?,
    val user_identifier: String?,
    val postType: PostType?,
    val show_add_ugc_fab: Boolean,
    val should_add_bottom_padding: Boolean,
) : NavigationDestination()

/** The polls, narrowed to a topic, hashtag or member when given. */
data class PollDestination(
    val topic_slug: String?,
    val hashtag_id: String?,
    val user_identifier: String?,
    val show_add_ugc_fab: Boolean,
    val should_add_bottom_padding: Boolean,
) : NavigationDestination()
