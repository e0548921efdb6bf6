/*
 * Binds the parts every feed row shares and sends their taps to the FeedInteractor; subclasses
 * call bind first and then fill in their own views. Listeners are set again on each bind, so a
 * reused row always acts on the post it shows now. The share views are looked up with findViewById
 * and may be null, so a layout without them skips the share steps.
 */
package com.g3.community_ui.screen.feed.postgenericholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_ui.R
import com.g3.community_ui.screen.feed.FeedInteractor
import com.g3.community_ui.util.deeplink.G3DeeplinkUtil
import com.g3.community_ui.util.extension.loadImage

/**
 * A feed row: the author, topic, text and menu every kind of post has, and a post's share control with its count; every
 * action goes to [interactor].
 */
abstract class PostGenericViewHolder(view: View, protected val interactor: FeedInteractor) : RecyclerView.ViewHolder(view) {
    private val avatar: ImageView = view.requireViewById(R.id.iv_profile)
    private val name: TextView = view.requireViewById(R.id.tv_name)
    private val topic: TextView = view.requireViewById(R.id.tv_topic)
    protected val text: TextView = view.requireViewById(R.id.tv_post_text)
    private val more: ImageView = view.requireViewById(R.id.iv_more)
    private val share: View? = view.findViewById(R.id.iv_share)
    private val shareCount: TextView? = view.findViewById(R.id.tv_share_count)

    open fun bind(post: PostResponse, position: Int) {
        val user = post.userResponse
        avatar.loadImage(user?.getProfileImageUrl())
        name.text = user?.displayName
        // The author opens only when the post has an identifier and isAnonymous is not true; a
        // null isAnonymous counts as not anonymous.
        val openAuthor = View.OnClickListener { post.identifier?.takeIf { post.isAnonymous != true }?.let(interactor::onUserClick) }
        avatar.setOnClickListener(openAuthor)
        name.setOnClickListener(openAuthor)
        // A null or blank topic hides the label, but its tap listener is still set.
        topic.isVisible = !post.topicName.isNullOrBlank()
        topic.text = post.topicName
        topic.setOnClickListener { interactor.onTopicClick(post.topicName.orEmpty(), post.topicSlug.orEmpty()) }
        text.text = post.text
        more.setOnClickListener { interactor.onShowMoreOptions(post, post.text.orEmpty(), it) }
        shareCount?.text = (post.shareCount ?: 0).toString()
        share?.setOnClickListener {
            // Without an id or a post type, the tap does nothing.
            val id = post.id ?: return@setOnClickListener
            val type = post.postType ?: return@setOnClickListener
            // The share params take the post's slug, first media url, text and topic name, with
            // missing strings given as empty.
            val params = G3DeeplinkUtil.buildDeeplinkParams(type, post.slug.orEmpty(), post.media?.firstOrNull()?.url, post.text.orEmpty(), post.topicName.orEmpty())
            @Suppress("UNCHECKED_CAST")
            interactor.sharePost(id, type, null, params as HashMap<String, String>, post.currentUserInfo?.isAlreadyShared, post.shareCount ?: 0, false)
        }
    }
}
