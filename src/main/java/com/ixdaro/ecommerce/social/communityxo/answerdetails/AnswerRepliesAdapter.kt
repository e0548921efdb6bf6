/*
 * Shows the replies to an answer as rows in a RecyclerView list. setItems drops null rows and
 * hands the rest to the adapter's submitList, and DIFF_CALLBACK compares the old and new items.
 * onCreateViewHolder inflates item_xo_answer for each row, and onBindViewHolder passes the item at
 * that position to AnswersViewHolder.bind. bind fills in the name, formatted time, text and
 * avatar, picks the heart icon from the liked flag, and hides the reply button and like layout on
 * every row.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.inflate
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse

import kotlinx.android.synthetic.main.item_xo_answer.view.*

class AnswerRepliesAdapter(val imageLoaderGlide: ImageLoaderGlide) :
    ListAdapter<QuestionsResponse, AnswerRepliesAdapter.AnswersViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuestionsResponse>() {
            override fun areItemsTheSame(oldItem: QuestionsResponse, newItem: QuestionsResponse): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: QuestionsResponse, newItem: QuestionsResponse): Boolean {
                return oldItem.id == newItem.id
            }

        }

    }

    override fun onBindViewHolder(holder: AnswersViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /** Shows these rows in place of the current ones; a missing (null) row is left out. */
    fun setItems(items: List<QuestionsResponse?>) = submitList(items.filterNotNull())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswersViewHolder {
        return AnswersViewHolder(parent.inflate(R.layout.item_xo_answer))
    }

    // Holds one row's views; it is inner so that bind can reach the adapter's imageLoaderGlide.
    inner class AnswersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(answer: QuestionsResponse) {
            itemView.tvUserName.text = answer.userName
            // A missing createdAt is passed as an empty string, and a null result shows as empty
            // text. The first pattern describes a timestamp such as 2021-03-05T14:07:00.000Z, and
            // the second lays it out in a shape like 5 Mar, 2021 at 2:07 PM.
            itemView.tvFeedPostedTime.text =
                DateUtil.convertDate(
                    answer.createdAt ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "d MMM, yyyy 'at' h:mm a"
                ) ?: ""
            itemView.tv_question_details.text = answer.question
            imageLoaderGlide.loadImage(answer.profilePic,itemView.ivAvatar)

           // Both branches set the same social_action_textcolor; only the drawable differs,
           // liked_heart when liked and like_heart otherwise. Every bind sets both, so a recycled
           // row never keeps the previous item's icon.
           if (answer.liked) {
                itemView.txtLikePost.setTextColor(
                    ContextCompat.getColor(
                        itemView.txtLikePost.context,
                        R.color.social_action_textcolor
                    )
                )
                itemView.txtLikePost.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        itemView.txtLikePost.context,
                        R.drawable.liked_heart
                    ), null, null, null
                )
           } else {
                itemView.txtLikePost.setTextColor(
                    ContextCompat.getColor(
                        itemView.txtLikePost.context,
                        R.color.social_action_textcolor
                    )
                )
                itemView.txtLikePost.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        itemView.txtLikePost.context,
                        R.drawable.like_heart
                    ), null, null, null
                )
            }
            // The reply and like controls are hidden on every row, whatever liked state was set
            // above.
            itemView.btn_reply.visibility = View.GONE
            itemView.likeLayout.visibility = View.GONE
        }
    }
}
