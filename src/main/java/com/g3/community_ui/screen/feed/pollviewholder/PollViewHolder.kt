/*
 * Binds a poll post on top of the shared row. It works out whether the poll is open, voted or
 * closed, rebuilds one PollOptionView per option with that status and its share, and shows the
 * vote total. Only an open poll's options take taps, which go to the interactor with the post and
 * option ids. A tap on the row opens the post by its slug.
 */
package com.g3.community_ui.screen.feed.pollviewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.g3.community_core.data.model.poll.PollStatus
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_ui.R
import com.g3.community_ui.screen.feed.FeedInteractor
import com.g3.community_ui.screen.feed.postgenericholder.PostGenericViewHolder
import com.g3.community_ui.util.customview.imageslider.VideoPlayerInteractor
import com.g3.community_ui.util.customview.polloption.PollOptionView

/** A poll row: its options with their shares of the votes once the user voted or the poll closed (a poll has no videos); a tap opens it. */
class PollViewHolder(
    view: View,
    @Suppress("UNUSED_PARAMETER") videoPlayerInteractor: VideoPlayerInteractor,
    interactor: FeedInteractor,
) : PostGenericViewHolder(view, interactor) {
    private val options: LinearLayout = view.requireViewById(R.id.layout_poll_options)
    private val votes: TextView = view.requireViewById(R.id.tv_post_time)

    override fun bind(post: PostResponse, position: Int) {
        super.bind(post, position)
        // A closed poll is INACTIVE even if the user voted in it, because the expiry check comes
        // first.
        val status = when {
            post.isExpired -> PollStatus.INACTIVE
            post.votedOptionId != null -> PollStatus.SUBMITTED
            else -> PollStatus.ACTIVE
        }
        // Rows are reused, so the previous post's options are dropped before the new ones are
        // added.
        options.removeAllViews()
        post.pollOptions.orEmpty().forEach { option ->
            val optionView = PollOptionView(itemView.context)
            optionView.setOption(status, option.text.orEmpty(), post.getVotePercentage(option), option.id == post.votedOptionId)
            if (status == PollStatus.ACTIVE) {
                // A missing post or option id is passed on as an empty string.
                optionView.setOnClickListener { interactor.onPollOptionSelected(post.id.orEmpty(), option.id.orEmpty()) }
            }
            options.addView(optionView)
        }
        // A missing total counts as zero, both for choosing the plural form and as the number
        // shown.
        votes.text = itemView.resources.getQuantityString(com.ixdaro.ecommerce.R.plurals.g3_votes, post.totalVotes ?: 0, post.totalVotes ?: 0)
        itemView.setOnClickListener { post.slug?.let { interactor.onOpenPost(it, post.postType, false, false) } }
    }
}
