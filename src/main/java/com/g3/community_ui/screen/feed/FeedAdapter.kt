/*
 * Turns a list of PostResponse into feed rows and picks the row type from each item's postType.
 * Polls get PollViewHolder, and every other item gets PostViewHolder. Both holders receive the
 * same video player interactor and feed interactor. setItems replaces the list as a whole, and
 * each bind gets the item and its position.
 */
package com.g3.community_ui.screen.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_ui.R
import com.g3.community_ui.screen.feed.pollviewholder.PollViewHolder
import com.g3.community_ui.screen.feed.postgenericholder.PostGenericViewHolder
import com.g3.community_ui.screen.feed.postviewholder.PostViewHolder
import com.g3.community_ui.util.customview.imageslider.VideoPlayerInteractor

/**
 * The community's feed rows: polls (voted on with a tap on an option while open) and posts (their
 * text and media, opened with a tap). Every action goes to [interactor]; videos play through
 * [videoPlayerInteractor].
 */
class FeedAdapter(
    private val videoPlayerInteractor: VideoPlayerInteractor,
    private val interactor: FeedInteractor,
) : RecyclerView.Adapter<PostGenericViewHolder>() {
    private var items: List<PostResponse> = emptyList()

    fun setItems(items: List<PostResponse>) {
        this.items = items
        // Rebinds every row; there is no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any type other than POLL, including null, becomes a POST row.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].postType == PostType.POLL) POLL else POST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostGenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == POLL) {
            PollViewHolder(inflater.inflate(R.layout.item_poll, parent, false), videoPlayerInteractor, interactor)
        } else {
            PostViewHolder(inflater.inflate(R.layout.item_post, parent, false), videoPlayerInteractor, interactor)
        }
    }

    /**
     * The position goes to the holder along with the item.
     */
    override fun onBindViewHolder(holder: PostGenericViewHolder, position: Int) = holder.bind(items[position], position)

    private companion object {
        // These values only tell the two row kinds apart in getItemViewType and
        // onCreateViewHolder.
        const val POST = 0
        const val POLL = 1
    }
}
