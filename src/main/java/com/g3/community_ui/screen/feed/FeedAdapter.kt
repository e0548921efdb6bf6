package com.g3.community_ui.screen.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.poll.PollStatus
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_ui.R
import com.g3.community_ui.util.customview.imageslider.ImageSlider
import com.g3.community_ui.util.customview.imageslider.MediaInteractor
import com.g3.community_ui.util.customview.imageslider.VideoPlayerInteractor
import com.g3.community_ui.util.customview.polloption.PollOptionView
import com.g3.community_ui.util.extension.loadImage

/**
 * The community's feed rows: polls (voted on with a tap on an option while open) and posts (their
 * text and media, opened with a tap). Every action goes to [interactor]; videos play through
 * [videoPlayerInteractor].
 */
class FeedAdapter(
    private val videoPlayerInteractor: VideoPlayerInteractor,
    private val interactor: FeedInteractor,
) : RecyclerView.Adapter<FeedAdapter.RowViewHolder>() {
    private var items: List<PostResponse> = emptyList()

    fun setItems(items: List<PostResponse>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].postType == PostType.POLL) POLL else POST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == POLL) {
            PollViewHolder(inflater.inflate(R.layout.item_poll, parent, false))
        } else {
            PostViewHolder(inflater.inflate(R.layout.item_post, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) = holder.bind(items[position], position)

    /** The author, topic, text and menu every row has. */
    abstract inner class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar: ImageView = view.requireViewById(R.id.iv_profile)
        private val name: TextView = view.requireViewById(R.id.tv_name)
        private val topic: TextView = view.requireViewById(R.id.tv_topic)
        private val text: TextView = view.requireViewById(R.id.tv_post_text)
        private val more: ImageView = view.requireViewById(R.id.iv_more)

        open fun bind(post: PostResponse, position: Int) {
            val user = post.userResponse
            avatar.loadImage(user?.getProfileImageUrl())
            name.text = user?.displayName
            val openAuthor = View.OnClickListener { post.identifier?.takeIf { post.isAnonymous != true }?.let(interactor::onUserClick) }
            avatar.setOnClickListener(openAuthor)
            name.setOnClickListener(openAuthor)
            topic.isVisible = !post.topicName.isNullOrBlank()
            topic.text = post.topicName
            topic.setOnClickListener { interactor.onTopicClick(post.topicName.orEmpty(), post.topicSlug.orEmpty()) }
            text.text = post.text
            more.setOnClickListener { interactor.onShowMoreOptions(post, post.text.orEmpty(), it) }
        }
    }

    /** A poll: its options with their shares of the votes once the user voted or the poll closed. */
    inner class PollViewHolder(view: View) : RowViewHolder(view) {
        private val options: LinearLayout = view.requireViewById(R.id.layout_poll_options)
        private val votes: TextView = view.requireViewById(R.id.tv_post_time)

        override fun bind(post: PostResponse, position: Int) {
            super.bind(post, position)
            val status = when {
                post.isExpired -> PollStatus.INACTIVE
                post.votedOptionId != null -> PollStatus.SUBMITTED
                else -> PollStatus.ACTIVE
            }
            options.removeAllViews()
            post.pollOptions.orEmpty().forEach { option ->
                val optionView = PollOptionView(itemView.context)
                optionView.setOption(status, option.text.orEmpty(), post.getVotePercentage(option), option.id == post.votedOptionId)
                if (status == PollStatus.ACTIVE) {
                    optionView.setOnClickListener { interactor.onPollOptionSelected(post.id.orEmpty(), option.id.orEmpty()) }
                }
                options.addView(optionView)
            }
            votes.text = itemView.resources.getQuantityString(com.ixdaro.ecommerce.R.plurals.g3_votes, post.totalVotes ?: 0, post.totalVotes ?: 0)
        }
    }

    /** A post or question: its media, and a tap opens it. */
    inner class PostViewHolder(view: View) : RowViewHolder(view) {
        private val media: ImageSlider = view.requireViewById(R.id.media_slider)

        override fun bind(post: PostResponse, position: Int) {
            super.bind(post, position)
            val items = post.media.orEmpty().filterNotNull()
            media.isVisible = items.isNotEmpty()
            media.setMedia(items, 0, videoPlayerInteractor, position, interactor = object : MediaInteractor {
                override fun onMediaClick(position: Int) = interactor.onMediaClick(items.toMutableList(), position, post.userResponse)
            })
            itemView.setOnClickListener { post.slug?.let { interactor.onOpenPost(it, post.postType, false, false) } }
        }
    }

    private companion object {
        const val POST = 0
        const val POLL = 1
    }
}
