package com.g3.community_core.navigation

/** A poll's own page, by its link ([urlManagerUrl]). */
data class PollDetailsDestination(val urlManagerUrl: String) : NavigationDestination()

/** A live video post's page, as a post's: by its slug, opened at the comments or the comment box when asked. */
data class LiveVideoDetailDestination(
    val postSlug: String,
    val shouldAddBottomPadding: Boolean = false,
    val scrollToComment: Boolean = false,
    val openKeyboard: Boolean = false,
) : NavigationDestination()

/** The create-a-post screen; [shouldTriggerEvent] tells the host when the post is made. */
data class CreatePostDestination(val shouldTriggerEvent: Boolean) : NavigationDestination()
