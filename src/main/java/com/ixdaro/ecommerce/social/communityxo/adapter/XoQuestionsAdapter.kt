/*
 * Renders a RecyclerView list of questions. Each row shows the author, the posting time, the
 * question text, an optional top answer, an avatar and an optional image. The adapter passes each
 * item, along with its one shared interactor and image loader, to the view holder's bind. The same
 * view holder can also be bound by the widget framework through bind(NewWidgetPageParams). Taps on
 * the row, the answer button and the share text are sent to the interactor.
 */
package com.ixdaro.ecommerce.social.communityxo.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.inflate
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ellipsize
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import kotlinx.android.synthetic.main.item_xo_question.view.*

class XoQuestionsAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val interactor: QuestionsInteractor
) : ListAdapter<QuestionsResponse, XoQuestionsAdapter.QuestionsViewHolder>(callback) {

    // Every row is bound with the adapter's single interactor and image loader, and
    // highlightQuestion keeps its default of false.
    override fun onBindViewHolder(questionsViewHolder: QuestionsViewHolder, position: Int) {
        questionsViewHolder.bind(getItem(position), interactor, imageLoader)
    }

    companion object {
        /**
         * ListAdapter uses these two checks to diff the old and new lists whenever submitList
         * gives it a new list.
         */
        private val callback = object : DiffUtil.ItemCallback<QuestionsResponse>() {
            override fun areItemsTheSame(
                oldItem: QuestionsResponse,
                newItem: QuestionsResponse
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: QuestionsResponse,
                newItem: QuestionsResponse
            ): Boolean = oldItem.id == newItem.id
        }
    }


    // onQuestionShared has an empty default body, so an implementer only has to handle answer
    // requests.
    interface QuestionsInteractor {
        /**
         * showAnswer is false when the row itself is tapped and true when the answer button is
         * tapped.
         */
        fun onAnswerRequested(questionsResponse: QuestionsResponse, showAnswer: Boolean = false)
        fun onQuestionShared(questionsResponse: QuestionsResponse) {}
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionsViewHolder {
        return QuestionsViewHolder(parent.inflate(R.layout.item_xo_question))
    }

    // Styling that never changes is set once in init. Because holders are recycled, bind rewrites
    // every per-item field and sets visibility in both directions.
    class QuestionsViewHolder(itemView: View) : PersonalizedWidgetBaseViewHolder(itemView) {
        fun bind(
            questionsResponse: QuestionsResponse,
            listener: QuestionsInteractor, imageLoaderGlide: ImageLoaderGlide,
            highlightQuestion: Boolean = false
        ) {
            itemView.apply {
                tvUserName.text = questionsResponse.userName
                // Parses createdAt with the first pattern and reformats it as day, short month,
                // year and 12-hour time. A null createdAt is passed as empty, and a null result is
                // shown as empty text.
                tvFeedPostedTime.text = DateUtil.formatDate(
                    questionsResponse.createdAt ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "d MMM, yyyy 'at' h:mm a"
                ) ?: ""
                tv_question_details.text = questionsResponse.question
                // Ellipsize the question once, right before it is first drawn
                tv_question_details.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    // The listener removes itself first, so the ellipsis runs once after this bind
                    // rather than before every frame. Returning true lets the frame draw.
                    override fun onPreDraw(): Boolean {
                        tv_question_details.viewTreeObserver.removeOnPreDrawListener(this)
                        tv_question_details.ellipsize()
                        return true
                    }
                })

                val topAnswer = questionsResponse.topAnswer
                // A null or empty top answer shows the first-to-answer placeholder and hides both
                // the answer label and the answer value.
                if(!topAnswer.isNullOrEmpty()) {
                    tv_first_to_answer_ph.visibility = View.GONE
                    tv_top_answer_placeholder.visibility = View.VISIBLE
                    tv_top_answer_value.visibility = View.VISIBLE
                    tv_top_answer_value.text = questionsResponse.topAnswer ?: ""
                }else{
                    tv_first_to_answer_ph.visibility = View.VISIBLE
                    tv_top_answer_placeholder.visibility = View.GONE
                    tv_top_answer_value.visibility = View.GONE
                }
                ivAvatar.apply {
                    imageLoaderGlide.loadCircularImage(
                        questionsResponse.avatarUrl ?: "",
                        this
                    )
                }
                // Hiding the view when imageUrl is empty stops a recycled row from showing the
                // previous item's image.
                if (questionsResponse.imageUrl.isEmpty()) {
                    iv_question_image.visibility = View.GONE
                } else {
                    iv_question_image.visibility = View.VISIBLE
                    imageLoaderGlide.loadImage(
                        questionsResponse.imageUrl,
                        this.iv_question_image
                    )
                }
                // The listeners are replaced on every bind, so each one captures the item
                // currently bound rather than an earlier item from a recycled position.
                this.setOnClickListener {
                    listener.onAnswerRequested(questionsResponse)
                }
                btn_answer.setOnClickListener {
                    listener.onAnswerRequested(questionsResponse, true)
                }
                txtSharePost.setOnClickListener {
                    listener.onQuestionShared(questionsResponse)
                }
            }
        }

        init {
            itemView.apply {
                tv_topics_tag.background = ContextCompat.getDrawable(context, R.drawable.all_round_2dp_radius_solid_very_light_pink)
                ivAction.setImageResource(R.drawable.ic_baseline_more_vert_24)
                btn_answer.setBackgroundResource(R.drawable.btn_4dp_rounded)
                txtSharePost.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.share_arrow, 0, 0, 0)

            }
        }

        /**
         * The method only binds when the item is a QuestionsResponse and the page's interactor
         * implements QuestionsInteractor. Otherwise it returns and leaves the views unchanged.
         */
        override fun bind(newWidgetPageParams: NewWidgetPageParams) {
            val item = newWidgetPageParams.item
            if (item.actualItem is QuestionsResponse) {
                val data = item.actualItem as QuestionsResponse
                bind(data, newWidgetPageParams.basePageInteractor as? QuestionsInteractor ?: return, newWidgetPageParams.imageLoader, true)
            }
        }

    }
}
