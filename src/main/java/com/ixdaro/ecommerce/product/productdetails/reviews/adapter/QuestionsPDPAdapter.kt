/*
 * Shows product questions and their optional answers as RecyclerView rows. updateQuestions swaps
 * in the list and redraws every row. onBindViewHolder then passes each item to the holder's bind,
 * which fills the asker, question text and date, plus the answer block when an answer exists.
 * imageLoader and mPrefs are lateinit and are read in every bind, so they must be assigned before
 * the first row is bound. After layout, an answer longer than two lines gets a "read more" hint,
 * and tapping the answer calls animateTextHeight to grow it to full height.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.getDefaultBorderColor
import com.ixdaro.ecommerce.databinding.ItemPdpQuestionBinding
import com.ixdaro.ecommerce.v2.activereviews.models.QuestionsPDPModelResponse
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import kotlin.math.roundToInt

class QuestionsPDPAdapter(private val mContext: Context) : RecyclerView.Adapter<QuestionsPDPAdapter.QuestionsPDPViewHolder>() {
    private val tag = this.javaClass.simpleName

    private var questions: ArrayList<QuestionsPDPModelResponse> = ArrayList()

    /**
     * Optional: bind checks whether it is set, and row taps are ignored until it is assigned.
     */
    lateinit var onQuestionsPDPClickListener: OnQuestionsPDPClickListener

    /**
     * Not checked before use, so binding a row before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoaderGlide

    /**
     * Supplies localized labels in every bind and, like imageLoader, must be set before binding.
     */
    lateinit var mPrefs: SharedPreferencesManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionsPDPViewHolder {
        val binding = ItemPdpQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionsPDPViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QuestionsPDPViewHolder, position: Int) {
        // The click reports the adapter position captured when this row was bound.
        holder.itemView.setOnClickListener {
            if (::onQuestionsPDPClickListener.isInitialized) {
                onQuestionsPDPClickListener.onQuestionClick(position)
            }
        }
        val questionsModel = questions[position]
        questionsModel.let(holder::bind)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    fun updateQuestions(arylstQuestions: ArrayList<QuestionsPDPModelResponse>) {
        // The adapter keeps the caller's list itself rather than a copy, so the caller's later
        // additions show on notify; that list is not cleared here.
        questions = arylstQuestions
        // Redraws all rows, since no finer change information is tracked.
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class QuestionsPDPViewHolder(val binding: ItemPdpQuestionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val userAvatar: CircleImageView = binding.layoutQuestionUser.findViewById(R.id.ivAvatar)
        private val userName: TextView = binding.layoutQuestionUser.findViewById(R.id.tvUserName)
        private val userPostedTime: TextView = binding.layoutQuestionUser.findViewById(R.id.tvFeedPostedTime)

        private val answerAvatar: CircleImageView = binding.layoutAnswerUser.findViewById(R.id.ivAvatar)
        private val answerUserName: TextView = binding.layoutAnswerUser.findViewById(R.id.tvUserName)
        private val answerPostedTime: TextView = binding.layoutAnswerUser.findViewById(R.id.tvFeedPostedTime)

        /**
         * Read once from the inflated layout when the holder is created, so bind can restore the
         * line limits after a recycled holder was expanded by animateTextHeight.
         */
        private val defaultAnswerMinLines = binding.txtvwAnswer.minLines
        private val defaultAnswerMaxLines = binding.txtvwAnswer.maxLines

        fun bind(questionsPDPModel: QuestionsPDPModelResponse) {
            var answerContentHeight = 0
            val readMorePlaceHolder = mPrefs.getLocalizedString("readMore", R.string.read_more)
            binding.txtvwReadMore.text = "...$readMorePlaceHolder"
            binding.txtvwAnswerLabel.text = mPrefs.getLocalizedString("pdpAnswerlbl", R.string.answer_placeholder)

            // Clears the name and loads an empty URL so a recycled row does not keep the previous
            // asker.
            if (questionsPDPModel.userInfo == null) {
                userName.text = ""
                imageLoader.loadImage("", userAvatar)
            }
            questionsPDPModel.userInfo?.run {
                userName.text = name ?: ""
                imageLoader.loadImage(imageUrl ?: "", userAvatar)
            }
            binding.txtvwQuestion.text = questionsPDPModel.post ?: ""
            // Input is an ISO-style UTC timestamp with milliseconds, shown as day, short month,
            // year, then "at" and a 12-hour time.
            questionsPDPModel.createdAt?.let {
                userPostedTime.text = DateUtil.formatDate(
                    createdAt = it,
                    createdAtFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    displayFormat = "d MMM, yyyy 'at' h:mm a"
                )
            }

            // Setting line limits makes TextView size by lines again instead of the fixed pixel
            // height from an earlier expansion, which collapses a recycled answer.
            binding.txtvwAnswer.minLines = defaultAnswerMinLines
            binding.txtvwAnswer.maxLines = defaultAnswerMaxLines
            // With no answer, hides the answer author and hint and clears the text so nothing
            // carries over from a recycled row.
            if (questionsPDPModel.answer == null) {
                binding.layoutAnswerUser.visibility = View.GONE
                binding.txtvwAnswer.text = ""
                binding.txtvwReadMore.visibility = View.GONE
            }
            questionsPDPModel.answer?.run {
                binding.layoutAnswerUser.visibility = View.VISIBLE
                answerUserName.text = userName ?: ""
                answerAvatar.borderWidth =
                    mContext.resources.getDimension(R.dimen._1sdp).roundToInt()
                answerAvatar.borderColor = getDefaultBorderColor(mContext)
                answerAvatar.background = AppCompatResources.getDrawable(
                    mContext,
                    R.drawable.circle_yello_white_border
                )
                imageLoader.loadImage(this.avatar ?: "", answerAvatar)
                binding.txtvwAnswer.text = this.text
                answerContentHeight = binding.txtvwAnswer.measuredHeight
                // lineCount is only known after the new text is laid out, so the hint is decided
                // in the next global layout pass. The listener removes itself so it runs once per
                // bind.
                binding.txtvwAnswer.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.txtvwAnswer.viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                        // "Read more" is only offered when the answer spans more than two lines
                        if (binding.txtvwAnswer.lineCount > 2) {
                            binding.txtvwReadMore.visibility = View.VISIBLE
                        } else {
                            binding.txtvwReadMore.visibility = View.GONE
                        }

                    }

                })
                // Tapping the answer hides the hint and expands the text in place.
                binding.txtvwAnswer.setSafeOnClickListener {
                    binding.txtvwReadMore.visibility = View.GONE
                    // Int.MAX_VALUE as the line limit lets the text show every line.
                    animateTextHeight(binding.txtvwAnswer, Int.MAX_VALUE, answerContentHeight)
                }
                // A null answer date is passed as an empty string, using the same formats as the
                // question date.
                answerPostedTime.text = DateUtil.formatDate(
                    createdAt ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "d MMM, yyyy 'at' h:mm a"
                )
            }

        }
    }

    /**
     * Gets the target height by measuring the text at its current width with an exact width spec
     * and an unspecified height. It then animates the TextView "height" property from the current
     * height. For example, if the view is 100 px now and the full text measures 300 px, the height
     * steps from 100 to 300 over 250 ms.
     */
    fun animateTextHeight(contentTextView: TextView, maxLines: Int, initialHeight: Int) {
        // Pin the current height, lift the line limit, then animate to the fully measured height
        val startHeight = contentTextView.measuredHeight
        // Fixes the current height before the line limit is lifted, so the view does not jump to
        // full size before the animation starts.
        contentTextView.height = startHeight
        contentTextView.maxLines = maxLines
        contentTextView.measure(
            View.MeasureSpec.makeMeasureSpec(contentTextView.measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val endHeight = contentTextView.measuredHeight

        ObjectAnimator.ofInt(contentTextView, "height", startHeight, endHeight).apply {
            duration = 250
            start()
        }
    }
}
