/*
 * Callbacks that FeedAdapter hands to every row holder, and that FeedListFragment implements. Some
 * update data through the view model, such as hide, report, vote, follow and share. The others
 * open another screen or link.
 */
package com.g3.community_ui.screen.feed

import android.net.Uri
import android.view.View
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.user.UserResponse
import java.util.HashMap

/** What a tap on a feed row asks of its screen. */
interface FeedInteractor {
    fun onPostClicked(post: PostResponse)

    fun onHidePost(postId: String)

    /**
     * The shared-before flag and current count let FeedListFragment update the share count before
     * opening the share flow.
     */
    fun sharePost(
        postId: String, postType: PostType, shareUrl: String?, shareHashMap: HashMap<String, String>,
        isAlreadySharedByUser: Boolean?, shareCount: Int, copyUrl: Boolean
    )

    fun onReportPost(post: PostResponse)

    fun onPollOptionSelected(pollId: String, optionId: String)

    /**
     * The full media list plus the index of the tapped item, so the detail screen can start there.
     */
    fun onMediaClick(media: MutableList<MediaResponse>, clickedMediaPosition: Int, userResponse: UserResponse?)

    /** The row's menu, anchored to [view]. */
    fun onShowMoreOptions(poll: PostResponse, pollText: String, view: View)

    fun onProductClick(productSlug: String, post: PostResponse)

    /**
     * The post type picks the detail screen; the two flags apply only to question and post
     * details.
     */
    fun onOpenPost(postSlug: String, postType: PostType?, scrollToComment: Boolean, openKeyboard: Boolean)

    fun onUriClick(uri: Uri)

    fun onTopicClick(topicName: String, topicSlug: String)

    fun onHashTagClick(hashTagName: String)

    /**
     * The identifier is used to open that member's profile.
     */
    fun onUserClick(identifier: String)

    fun onFollowPost(poll: PostResponse)
}
