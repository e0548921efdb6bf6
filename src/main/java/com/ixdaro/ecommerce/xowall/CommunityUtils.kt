package com.ixdaro.ecommerce.xowall

import com.g3.community_core.data.model.feed.CurrentUserInfo
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.eventbus.FollowEvent
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget

/** Helpers the wall uses to keep its community posts in step with the member's actions. */
object CommunityUtils {

    /**
     * The widgets with the follow state of every post by the followed (or unfollowed) member set
     * from [followEvent] (status 1: following); other widgets stay as they are.
     */
    fun updateFollowStatus(widgets: List<PersonalizedWidget?>, followEvent: FollowEvent): List<PersonalizedWidget?> =
        widgets.map { widget ->
            val post = widget?.actualItem as? PostResponse
            if (post != null && post.identifier == followEvent.userId) {
                widget.copy(
                    actualItem = post.copy(
                        currentUserInfo = (post.currentUserInfo ?: CurrentUserInfo(null, null, null))
                            .copy(isFollowing = followEvent.status == 1)
                    )
                )
            } else widget
        }
}
