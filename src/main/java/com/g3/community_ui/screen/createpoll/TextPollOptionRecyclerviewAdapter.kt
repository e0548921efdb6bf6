/*
 * Holds a poll's option texts in a list indexed by adapter position, starting with two empty
 * entries. Each row's text field writes what is typed back into that list, and its remove icon
 * deletes the entry. Adding or removing an entry notifies RecyclerView and then the
 * TextPollInteractor. Callers read the typed values from options.
 */
package com.g3.community_ui.screen.createpoll

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.R

/**
 * The option fields of a text poll: two to start with, more added one at a time; an added one can
 * be removed again, the first two cannot.
 */
class TextPollOptionRecyclerviewAdapter(
    private val interactor: TextPollInteractor,
) : RecyclerView.Adapter<TextPollOptionRecyclerviewAdapter.OptionViewHolder>() {
    /**
     * Two empty entries to start, matching MIN_OPTIONS.
     */
    private val optionTexts = mutableListOf("", "")

    /** The options as typed, one per field. */
    val options: List<String> get() = optionTexts.toList()

    fun addOption() {
        // The new empty entry goes at the end: with two options it lands at index 2, and bind
        // passes 3 to the placeholder hint.
        optionTexts += ""
        notifyItemInserted(optionTexts.lastIndex)
        interactor.onOptionsChanged()
    }

    private fun removeOption(position: Int) {
        // Rejects positions 0 and 1, and also NO_POSITION (-1), since both are below MIN_OPTIONS;
        // out-of-range positions are ignored too.
        if (position < MIN_OPTIONS || position > optionTexts.lastIndex) return
        optionTexts.removeAt(position)
        notifyItemRemoved(position)
        interactor.onOptionsChanged()
    }

    override fun getItemCount(): Int = optionTexts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_g3_poll_option, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val option: EditText = view.requireViewById(R.id.et_poll_option)
        private val remove: ImageView = view.requireViewById(com.ixdaro.ecommerce.R.id.iv_remove_option)

        init {
            // Uses the holder's current position rather than the one from bind, so edits land on
            // the right entry after earlier rows are removed.
            option.doAfterTextChanged { text ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) optionTexts[position] = text?.toString().orEmpty()
            }
            remove.setOnClickListener { removeOption(bindingAdapterPosition) }
        }

        fun bind(position: Int) {
            // setText only runs when the text differs, so rebinding a row leaves the cursor alone
            // and does not re-trigger the listener for the same value.
            if (option.text.toString() != optionTexts[position]) option.setText(optionTexts[position])
            option.hint = option.context.getString(R.string.option_placeholder, position + 1)
            // The remove icon is hidden on the first two rows, which removeOption also refuses to
            // remove.
            remove.isVisible = position >= MIN_OPTIONS
        }
    }

    private companion object {
        const val MIN_OPTIONS = 2
    }
}
