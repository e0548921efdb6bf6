/*
 * Adds a media slider to the shared row. Null media entries are dropped; the slider is hidden when
 * none are left and otherwise starts on the first page. The adapter position keys the row's videos
 * in the VideoPlayerInteractor, and a tap on a page passes a copy of the items and the page index
 * to the FeedInteractor.
 */
package com.g3.community_ui.screen.feed.postviewholder

import android.view.View
import androidx.core.view.isVisible
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_ui.R
import com.g3.community_ui.screen.feed.FeedInteractor
import com.g3.community_ui.screen.feed.postgenericholder.PostGenericViewHolder
import com.g3.community_ui.util.customview.imageslider.ImageSlider
import com.g3.community_ui.util.customview.imageslider.MediaInteractor
import com.g3.community_ui.util.customview.imageslider.VideoPlayerInteractor

/** A post or question row: its media (videos play through [videoPlayerInteractor]), and a tap opens it. */
class PostViewHolder(
    view: View,
    private val videoPlayerInteractor: VideoPlayerInteractor,
    interactor: FeedInteractor,
) : PostGenericViewHolder(view, interactor) {
    private val media: ImageSlider = view.requireViewById(R.id.media_slider)

    override fun bind(post: PostResponse, position: Int) {
        super.bind(post, position)
        val items = post.media.orEmpty().filterNotNull()
        media.isVisible = items.isNotEmpty()
        media.setMedia(items, 0, videoPlayerInteractor, position, interactor = object : MediaInteractor {
            override fun onMediaClick(position: Int) = interactor.onMediaClick(items.toMutableList(), position, post.userResponse)
        })
        // A post without a slug does not open.
        itemView.setOnClickListener { post.slug?.let { interactor.onOpenPost(it, post.postType, false, false) } }
    }
}
