/*
 * Shows one poll option row, inflated into this LinearLayout, and decides from the PollStatus
 * whether results are revealed. setOption always calls clearOption first, so a reused view starts
 * blank before the status adds the percentage, progress and voted mark.
 */
package com.g3.community_ui.util.customview.polloption

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.g3.community_core.data.model.poll.PollStatus
import com.g3.community_ui.databinding.ItemPollOptionBinding

class PollOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * itself.
     */
    private var binding: ItemPollOptionBinding =
        ItemPollOptionBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    /**
     * Clears all previous option data
     */
    fun clearOption() {
        // Resets every field setOption may set, including selectionIndicator, which setOption only
        // ever hides.
        binding.tvOption.text = ""
        binding.tvPercentage.text = ""
        binding.progressOption.progress = 0
        binding.tvPercentage.isInvisible = true
        binding.votedIndicator.isInvisible = true
        binding.selectionIndicator.isVisible = true
    }

    /**
     * [optionText] means options text
     * [optionProgress] progress percentage of the single poll option
     * [isVoted] if true then it means that user already given poll
     */
    @SuppressLint("SetTextI18n")
    fun setOption(
        pollStatus: PollStatus,
        optionText: String,
        optionProgress: Int,
        isVoted: Boolean
    ) {
        // Without this reset, a view rebound from a SUBMITTED option would keep its old
        // percentage, progress and voted mark.
        clearOption()
        binding.tvOption.text = optionText
        // Any other status shows only the option text and the selection indicator.
        when (pollStatus) {
            // For optionProgress 42 the label reads "42%", the progress bar gets 42 and the
            // selection indicator is removed.
            PollStatus.SUBMITTED -> {
                if (isVoted) {
                    binding.votedIndicator.isVisible = true
                }
                binding.tvPercentage.text = optionProgress.toString() + "%"
                binding.tvPercentage.isVisible = true
                binding.progressOption.progress = optionProgress
                binding.selectionIndicator.isGone = true

            }
            // Shows the same results as SUBMITTED, but the voted marker stays hidden whatever
            // isVoted is.
            PollStatus.INACTIVE -> {
                binding.tvPercentage.text = optionProgress.toString() + "%"
                binding.tvPercentage.isVisible = true
                binding.progressOption.progress = optionProgress
                binding.votedIndicator.isInvisible = true
                binding.selectionIndicator.isGone = true
            }
            else -> Unit
        }
    }


}
