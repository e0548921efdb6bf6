/*
 * RecyclerView list adapter that draws answer rows: author name and avatar, formatted creation
 * time, content, like state and count, and reply count. Rows match by id for identity and by full
 * equality for content, so an answer that changes but keeps its id is rebound in place. Taps on
 * the like area are debounced and passed to the listener with the row's liked flag. The toggle
 * itself and any request are left to the caller.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.inflate
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse

import kotlinx.android.synthetic.main.item_xo_answer.view.*

class AnswerHeaderAdapter (
    val imageLoaderGlide: ImageLoaderGlide,
    val listener: AnswerHeaderInteractor
) : ListAdapter<QuestionsResponse, AnswerHeaderAdapter.AnswerHeaderViewHolder>(DIFF_CALLBACK) {



    override fun onBindViewHolder(answerViewHolder: AnswerHeaderViewHolder, i: Int) {
        answerViewHolder.bind(getItem(i))
    }

    /** Shows these rows in place of the current ones; a missing (null) row is left out. */
    fun setItems(items: List<QuestionsResponse?>) = submitList(items.filterNotNull())

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AnswerHeaderViewHolder {
        return AnswerHeaderViewHolder(
            parent.inflate(R.layout.item_xo_answer)
        )
    }

    inner class AnswerHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(answer: QuestionsResponse) {

            itemView.tvUserName.text = answer.userName
            // Reformats the UTC timestamp into a day, short month, year and 12-hour time. A
            // missing createdAt goes to the formatter as empty text, and a null result shows as
            // blank.
            val feedCreatedDate = DateUtil.formatDate(answer.createdAt ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "d MMM, yyyy 'at' h:mm a")
            itemView.tvFeedPostedTime.text = feedCreatedDate ?: ""

            itemView.tv_question_details.text = answer.content
            imageLoaderGlide.loadAvatar(answer.userImage, itemView.ivAvatar)
            itemView.likeLayout.setOnClickListener(object : Debounce(){
                override fun click(v: View) {
                    // Sends the liked flag as it was bound, not the new value. The row only
                    // changes when a new list is submitted.
                    listener.onLikeToggled(answer.isLiked)
                }
            })

            // Both branches set the same text colour, so only the heart drawable tells the two
            // states apart.
            if (answer.isLiked) {
                itemView.txtLikePost.setTextColor(ContextCompat.getColor(itemView.txtLikePost.context, R.color.social_action_textcolor))
                itemView.txtLikePost.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(itemView.txtLikePost.context, R.drawable.liked_heart), null, null, null
                )

            } else {
                itemView.txtLikePost.setTextColor(ContextCompat.getColor(itemView.txtLikePost.context, R.color.social_action_textcolor))
                itemView.txtLikePost.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(itemView.txtLikePost.context, R.drawable.like_heart), null, null, null
                )
            }

            itemView.btn_reply.visibility = View.GONE
            val repliesCount = answer.answersCount ?: 0
            // A null reply count counts as 0, which hides the answer layout. A count of 1 reads "1
            // Reply" and 2 reads "2 Replies".
            itemView.answerLayout.showIf(repliesCount > 0)
            itemView.txtAnswerCount.text = "$repliesCount ${if (repliesCount == 1) "Reply" else "Replies"}"
            // The likes count is truncated to Int. 0 shows no text, 1 shows "1 Like" and 5 shows
            // "5 Likes". A null count sets null text, which the TextView shows as empty.
            itemView.txtLikePost.text = answer.likesCount?.toInt()?.let {
                when {
                    it > 1 -> "$it Likes"
                    it == 0 -> ""
                    else -> "$it Like"
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuestionsResponse>() {
            override fun areContentsTheSame(oldItem: QuestionsResponse, newItem: QuestionsResponse): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: QuestionsResponse, newItem: QuestionsResponse): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    interface AnswerHeaderInteractor {
        fun onLikeToggled(isLiked: Boolean)
    }
}
