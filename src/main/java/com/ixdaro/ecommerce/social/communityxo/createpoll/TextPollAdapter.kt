/*
 * Shows one editable row per poll option; each row's hint is numbered from its position, and a
 * removable row shows a right-hand cross whose tap reports the row's current position to the
 * interactor. The adapter never edits its own list: the row stays until `setItems` is called again
 * with a new list, which rebinds every row.
 */
package com.ixdaro.ecommerce.social.communityxo.createpoll

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.v2.popxo.TextPollItem

class TextPollAdapter(private val interactor: TextPollInteractor) : RecyclerView.Adapter<TextPollAdapter.TextPollViewHolder>() {

    companion object {
        /**
         * Index into `compoundDrawables`, which is ordered left, top, right, bottom, so 2 is the
         * right-hand icon.
         */
        private const val DRAWABLE_RIGHT = 2
    }

    private var items: List<TextPollItem> = emptyList()

    /**
     * The list is held by reference and every row is redrawn, with no per-row change animations.
     */
    fun setItems(listOfTextPollItem: List<TextPollItem>) {
        items = listOfTextPollItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TextPollViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextPollViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_text_poll, parent, false)
        return TextPollViewHolder(view)
    }

    inner class TextPollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val editText: EditText = itemView.findViewById<EditText>(R.id.etPollOption)!!

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: TextPollItem, position: Int) {
            // The hint is one-based, so the row at position 0 is formatted with 1.
            editText.hint = itemView.context.getString(R.string.option, position + 1)
            editText.setText(item.text)
            // Both branches set the drawable and the touch listener because holders are reused, so
            // a recycled row must not keep the cross or listener of a removable item.
            if (item.isRemovable) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross, 0)
                editText.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View?, event: MotionEvent): Boolean {

                        // A tap released over the right-hand cross icon removes this option
                        if (event.action == MotionEvent.ACTION_UP) {
                            // `event.x` is measured from the view's left edge, so with a width of
                            // 600 and an icon 48 wide, any release at x of 552 or more counts as a
                            // tap on the cross.
                            if (event.x >= (editText.width - editText.compoundDrawables[DRAWABLE_RIGHT].bounds.width())
                            ) {
                                // `bindingAdapterPosition` is read at tap time rather than using
                                // the bound `position`, which can be out of date after earlier
                                // removals; returning true consumes the event, while false leaves
                                // normal text editing alone.
                                interactor.removeOption(bindingAdapterPosition)
                                return true
                            }
                        }
                        return false
                    }

                })
            } else {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                editText.setOnTouchListener(null)
            }
        }
    }

}
