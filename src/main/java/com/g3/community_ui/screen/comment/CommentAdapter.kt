/*
 * Shows comments as rows inflated from item_comment and sends taps to a CommentInteractor.
 * setItems swaps in a whole list and redraws every row, and each holder fills its row and sets new
 * click handlers on every bind.
 */
package com.g3.community_ui.screen.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_ui.R
import com.g3.community_ui.util.extension.loadImage

/**
 * Comments, each with its author, text, picture and like; the author opens their profile and,
 * unless these are already replies ([isReplyList]), "reply" opens the comment's replies.
 */
class CommentAdapter(
    private val interactor: CommentInteractor,
    private val isReplyList: Boolean,
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    private var comments: List<CommentResponse> = emptyList()

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after the
     * next bind or setItems call.
     */
    fun setItems(items: List<CommentResponse>) {
        comments = items
        // Redraws every row, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false))

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) = holder.bind(comments[position])

    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // requireViewById throws if item_comment lacks the id, so a missing view fails when the
        // holder is built rather than at bind time.
        private val avatar: ImageView = view.requireViewById(R.id.iv_comment_author_profile_image)
        private val author: TextView = view.requireViewById(R.id.tv_comment_author_name)
        private val text: TextView = view.requireViewById(R.id.tv_comment_text)
        private val image: ImageView = view.requireViewById(R.id.iv_comment_image)
        private val like: ImageView = view.requireViewById(R.id.iv_like)
        private val reply: TextView = view.requireViewById(R.id.tv_reply_label)

        fun bind(comment: CommentResponse) {
            val user = comment.userResponse
            avatar.loadImage(user?.getProfileImageUrl())
            author.text = user?.displayName
            text.text = comment.text
            // Only the first media entry is shown; a null or empty media list, or a null url,
            // hides the picture view.
            val picture = comment.media?.firstOrNull()?.url
            image.isVisible = picture != null
            image.loadImage(picture)
            // In a list of replies the reply label is hidden, so a reply cannot be opened for
            // further replies.
            reply.isVisible = !isReplyList
            // Shared by the avatar and the name; it does nothing when the user or its identifier
            // is null.
            val openProfile = View.OnClickListener { user?.identifier?.let(interactor::openUserProfile) }
            avatar.setOnClickListener(openProfile)
            author.setOnClickListener(openProfile)
            // Listeners are set on every bind because holders are reused, and each listener must
            // point at the comment now shown.
            like.setOnClickListener { interactor.onCommentReactionClick(comment) }
            reply.setOnClickListener { interactor.onCommentClick(comment) }
        }
    }
}
