/*
 * Shows topics as tags in a RecyclerView list, drawing each tag from its isSelected flag and from
 * the removable mode fixed for the whole adapter. When removable is false, a selected tag gets
 * white text and a close icon. When removable is true, a selected tag is hidden and collapsed, and
 * unselected tags stay visible at wrap-content size. Taps go to TopicsListingInteractor with the
 * title, id and position. The adapter never changes TopicData itself, so the look of a tag changes
 * only after a rebind, for example when a new list is submitted.
 */
package com.ixdaro.ecommerce.social.createpost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R

/**
 * removable chooses how a selected topic looks: highlighted with a close icon when false, hidden
 * when true.
 */
class TopicsListAdapter(
    private val removable: Boolean,
    private val topicsListingInteractor: TopicsListingInteractor
) : ListAdapter<TopicData, TopicsListAdapter.TopicsListViewHolder>(diffCallback) {

    /**
     * Holds the position of the most recently bound item whose isSelected is true.
     */
    private var selectedPosition = 0

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TopicData>() {
            override fun areItemsTheSame(
                oldItem: TopicData,
                newItem: TopicData
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: TopicData,
                newItem: TopicData
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    inner class TopicsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(topicItem: TopicData, position: Int) {
            // A null title is shown as empty text.
            itemView.findViewById<AppCompatTextView>(R.id.topics_tag).text = topicItem.title ?: ""
            val topicsTagTextView = itemView.findViewById<AppCompatTextView>(R.id.topics_tag)
            // Each branch undoes what the other one sets, because a recycled holder keeps the look
            // of the item it showed before.
            if (topicItem.isSelected) {
                selectedPosition = position
                if (!removable) {
                    topicsTagTextView.isSelected = true
                    topicsTagTextView.setTextColor(
                        ContextCompat.getColor(
                            topicsTagTextView.context,
                            R.color.white
                        )
                    )
                    topicsTagTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            topicsTagTextView.context,
                            R.drawable.ic_close_white
                        ),
                        null
                    )
                } else {
                    // In removable mode a selected topic is collapsed out of the list
                    itemView.findViewById<ConstraintLayout>(R.id.topics_tag_parent)?.visibility = View.GONE
                    // The parent also gets a 0 by 0 size as well as GONE, and the unselected
                    // branch below puts back wrap-content size.
                    itemView.findViewById<ConstraintLayout>(R.id.topics_tag_parent).layoutParams =
                        ConstraintLayout.LayoutParams(
                            0,
                            0
                        )
                }
            } else {
                if (removable) {
                    itemView.findViewById<ConstraintLayout>(R.id.topics_tag_parent)?.visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.topics_tag_parent).layoutParams =
                        ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                }
                // This resets the selected styling left by a recycled holder and also runs in
                // removable mode.
                topicsTagTextView.isSelected = false
                topicsTagTextView.setTextColor(
                    ContextCompat.getColor(
                        topicsTagTextView.context,
                        R.color.black
                    )
                )
                topicsTagTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
            // The listener is set again on each bind, replacing the one for the holder's previous
            // item.
            itemView.findViewById<AppCompatTextView>(R.id.topics_tag).setOnClickListener {
                // Null title or id reach the listener as empty strings; position is the holder's
                // current adapter position at click time.
                val currentPosition = adapterPosition
                // NO_POSITION means the holder has been removed or its position is waiting for
                // layout, so the tap is dropped instead of reporting a position that no longer
                // exists.
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                topicsListingInteractor.onTopicSelected(
                    topicItem.title ?: "",
                    topicItem.id ?: "",
                    currentPosition
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopicsListViewHolder {
        // The view is inflated against the parent so it gets the right layout params, but it is
        // not attached, because RecyclerView adds it itself.
        return TopicsListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_topics_tag, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TopicsListViewHolder, position: Int) {
        // The position passed to bind can go stale after later list changes, which is why the
        // click listener reads adapterPosition instead.
        holder.bind(getItem(position), position)
    }
}
