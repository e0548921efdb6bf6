/*
 * Binds answers to a question as list rows showing author, formatted time, text, avatar, like
 * state and reply count. New lists go through `setItems`, which drops null rows and hands the rest
 * to the list diffing. Likes, row taps and reply taps do not change the row themselves; each is
 * forwarded to the interactor, and the row only changes when a new list is submitted.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.inflate
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import kotlinx.android.synthetic.main.item_xo_answer.view.*

class QuestionAnswersAdapter(
    val imageLoader: ImageLoaderGlide,
    val interactor: QuestionAnswerInteractor
) : ListAdapter<QuestionsResponse, QuestionAnswersAdapter.AnswersViewHolder>(diffCallback) {
    companion object {
        /**
         * Rows are matched by full equality of the response objects, and a matched pair is then
         * treated as unchanged when their ids are equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<QuestionsResponse>() {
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

    inner class AnswersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(answer: QuestionsResponse) {
            with(itemView) {
                tvUserName.text = answer.userName
                // A null `createdAt` is passed as an empty string, and a null result from the
                // converter shows as empty text; the ISO UTC pattern becomes a form such as day,
                // short month, year "at" 12-hour time.
                tvFeedPostedTime.text = DateUtil.convertDateFormat(answer.createdAt ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "d MMM, yyyy 'at' h:mm a") ?: ""
                tv_question_details.text = answer.description
                imageLoader.loadImage(answer.userImage, ivAvatar)
                // Listeners are reassigned on every bind so a recycled row never acts on the
                // answer it showed before.
                likeLayout.setOnClickListener(object : Debounce() {
                    override fun click(v: View) {
                        interactor.onAnswerLikeClicked(answer)
                    }

                })
                // Only the heart drawable depends on `isLiked`, because both branches set the same
                // text colour.
                if (answer.isLiked) {
                    txtLikePost.setTextColor(ContextCompat.getColor(txtLikePost.context, R.color.social_action_textcolor))
                    txtLikePost.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(txtLikePost.context, R.drawable.liked_heart), null, null, null)
                } else {
                    txtLikePost.setTextColor(ContextCompat.getColor(txtLikePost.context, R.color.social_action_textcolor))
                    txtLikePost.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(txtLikePost.context, R.drawable.like_heart), null, null, null)
                }

                // A null count is treated as 0 and hides the section; a count of 1 shows "1 Reply"
                // and 3 shows "3 Replies".
                if ((answer.answerCount ?: 0) > 0) {
                    answerLayout.visibility = View.VISIBLE
                    txtAnswerCount.text = if (answer.answerCount?.toInt() == 1) {
                        "${answer.answerCount} Reply"
                    } else {
                        "${answer.answerCount} Replies"
                    }
                } else {
                    answerLayout.visibility = View.GONE
                }
                setOnClickListener {
                    // The list sits behind a single header row in a combined adapter; the position
                    // within this adapter already makes 0 the first answer.
                    interactor.onAnswerAction(answer, false, bindingAdapterPosition)
                }

                // Uses the same answer and position as a row tap, with `isReply` set to true.
                btn_reply.setOnClickListener {
                    interactor.onAnswerAction(answer, true, bindingAdapterPosition)
                }

                // A null count leaves the text null; 0 shows nothing, 1 shows "1 Like" and 5 shows
                // "5 Likes".
                txtLikePost.text = answer.likeCount?.let {
                    when {
                        it > 1 -> "$it Likes"
                        it == 0 -> ""
                        else -> "$it Like"
                    }
                }
            }
        }
    }

    // Receives the row actions; the position passed is the row's place within this adapter, not
    // within any combined list.
    interface QuestionAnswerInteractor {
        fun onAnswerLikeClicked(post: QuestionsResponse)
        fun onAnswerAction(post: QuestionsResponse, isReply: Boolean, position: Int)
    }
}
