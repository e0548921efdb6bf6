/*
 * Renders question header rows in a RecyclerView and forwards like, share and image taps to a
 * QuestionHeaderInteractor. setItems drops null rows and hands the list to ListAdapter, which
 * diffs it against the current list on a background thread using DIFF_CALLBACK. Only then does it
 * call onCreateViewHolder and onBindViewHolder for the rows that changed. Each bind fills every
 * view from a single QuestionsResponse and sets fresh click listeners, so a recycled holder always
 * reports the question it currently shows.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.inflate
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse

import kotlinx.android.synthetic.main.item_question_header.view.*

class QuestionHeaderAdapter(val imageLoaderGlide: ImageLoaderGlide, val listener: QuestionHeaderInteractor) : ListAdapter<QuestionsResponse, QuestionHeaderAdapter.QuestionHeaderViewHolder>(DIFF_CALLBACK) {

    // getItem reads from the list most recently applied by submitList, so position must be within
    // that list's current size.
    override fun onBindViewHolder(questionsViewHolder: QuestionHeaderViewHolder, position: Int) {
        getItem(position).let {
            questionsViewHolder.bind(it)
        }
    }

    /** Shows these rows in place of the current ones; a missing (null) row is left out. */
    fun setItems(items: List<QuestionsResponse?>) = submitList(items.filterNotNull())

    // Each row uses the same layout, so viewType is ignored.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHeaderViewHolder {
        return QuestionHeaderViewHolder(parent.inflate(R.layout.item_question_header))
    }

    inner class QuestionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(questionResponse: QuestionsResponse) {
            itemView.run {
                tvUserName.text = questionResponse.userName
                val date = questionResponse.date

                // createdAt is expected in an ISO-style UTC timestamp and is reformatted for
                // display, for example "2021-03-05T14:07:00.000Z" becomes "5 Mar, 2021 at 2:07
                // PM". A null createdAt is passed as "", and a null result from formatDate shows
                // as empty text.
                tvFeedPostedTime.text = DateUtil.formatDate(questionResponse.createdAt
                        ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "d MMM, yyyy 'at' h:mm a") ?: ""
                tv_question_details.text = questionResponse.question
                imageLoaderGlide.loadCircleImage(questionResponse.userAvatar, ivAvatar)
                // Listeners are replaced on every bind, so a recycled view never keeps the
                // callback of an earlier question.
                likeLayout.setOnClickListener {
                    listener.onQuestionLikeClicked(questionResponse)
                }
                txtSharePost.setOnClickListener {
                    listener.onShareClicked(questionResponse)
                }
                // Both branches set the same text colour and differ only in the heart drawable,
                // which is filled when the current user has liked the question.
                if (questionResponse.isLiked) {
                    txtLikePost.setTextColor(ContextCompat.getColor(txtLikePost.context, R.color.social_action_textcolor))
                    txtLikePost.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(txtLikePost.context, R.drawable.liked_heart), null, null, null)
                } else {
                    txtLikePost.setTextColor(ContextCompat.getColor(txtLikePost.context, R.color.social_action_textcolor))
                    txtLikePost.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(txtLikePost.context, R.drawable.like_heart), null, null, null)
                }

                // A null count is treated as zero. Zero shows no label, 1 shows "1 Like" and 5
                // shows "5 Likes".
                val likeCount = questionResponse.likeCount ?: 0
                txtLikePost.text = when {
                    likeCount > 1 -> "$likeCount Likes"
                    likeCount == 0 -> ""
                    else -> "$likeCount Like"
                }

                // The image view is hidden only when imageUrl is empty. Otherwise it is shown and
                // loaded, so a recycled row never keeps an earlier image's visibility.
                if (questionResponse.imageUrl.isEmpty()) {
                    iv_question_image.visibility = View.GONE
                } else {
                    iv_question_image.visibility = View.VISIBLE
                    imageLoaderGlide.loadImage(questionResponse.imageUrl, iv_question_image)
                }

                // The tap listener is set even when the image is hidden. A hidden view receives no
                // taps.
                iv_question_image.setOnClickListener {
                    listener.onImageClicked(questionResponse.imageUrl ?: "")
                }

                // A null answerCount makes the whole expression null, and null is assigned as the
                // text. Otherwise the count is labelled as for likes: 0 gives "", 1 gives "1
                // Answer" and 3 gives "3 Answers".
                txtAnswerCount.text = questionResponse.answerCount?.toInt()?.let { answerCount ->
                    when {
                        answerCount > 1 -> "$answerCount Answers"
                        answerCount == 0 -> ""
                        else -> "$answerCount Answer"
                    }
                }
            }
        }
    }

    companion object {
        /**
         * DiffUtil calls areContentsTheSame only for pairs that areItemsTheSame has already
         * matched by equality. Such a pair is rebound only when the urlManager URLs differ, and
         * two null URLs count as the same.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuestionsResponse>() {
            override fun areItemsTheSame(oldItem: QuestionsResponse, newItem: QuestionsResponse): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: QuestionsResponse, newItem: QuestionsResponse): Boolean {
                return oldItem.urlManager?.url == newItem.urlManager?.url
            }
        }
    }

    // Implemented by the host, which receives the tapped question, or the image URL for an image
    // tap, and decides what each tap does.
    interface QuestionHeaderInteractor {
        fun onQuestionLikeClicked(question: QuestionsResponse)
        fun onShareClicked(question: QuestionsResponse)
        fun onImageClicked(imageUrl: String)
    }
}
