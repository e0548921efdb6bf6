/*
 * Shows topics in a ListAdapter, each holding a flexbox list of its tags, and keeps the picks in
 * one map shared by every inner TagAdapter. submitTopics first marks the preselected tags found in
 * the topics, then submits the list. A tap on a tag flips it in the map and redraws only that
 * chip. getSelectedTags reads the map, so picks survive scrolling and resubmitting.
 */
package com.g3.community_ui.screen.tagselectionbottomsheet

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.tag.TagResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_ui.databinding.ItemTagBinding
import com.g3.community_ui.databinding.ItemTagSelectionBinding
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * The topics of the interests sheet, each with its tags to pick; tags whose ids are in
 * [alreadySelectedTagIds] start picked.
 */
class TagSelectionAdapter(alreadySelectedTagIds: List<String>?) :
    ListAdapter<TopicResponse, TagSelectionAdapter.TopicViewHolder>(TopicDiff), TagSelectionListener {

    /**
     * Keyed by tag id and kept in the order of picking, so getSelectedTags lists the preselected
     * tags first and later picks after them. Tags with equal ids, null included, share one entry.
     */
    private val selectedTags = linkedMapOf<String?, TagResponse>()
    private val preselectedIds = alreadySelectedTagIds.orEmpty().toSet()

    fun submitTopics(topics: List<TopicResponse>?) {
        // Only ids found among the topics' tags are added, and nothing is removed, so calling this
        // again keeps earlier picks. Example: preselected ["a"] with topic tags a and b gives {a}.
        topics.orEmpty().flatMap { it.tags.orEmpty() }.filter { it.id in preselectedIds }.forEach { selectedTags[it.id] = it }
        submitList(topics)
    }

    fun getSelectedTags(): List<TagResponse> = selectedTags.values.toList()

    override fun onTagSelected(tag: TagResponse) {
        selectedTags[tag.id] = tag
    }

    override fun onTagRemoved(tag: TagResponse) {
        selectedTags.remove(tag.id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicViewHolder(ItemTagSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = getItem(position)
        holder.binding.tvTagName.text = topic.name
        holder.binding.rvTags.layoutManager = FlexboxLayoutManager(holder.itemView.context)
        // Each bind makes a new TagAdapter over the topic's tags, and its chips read their picked
        // state from the shared map.
        holder.binding.rvTags.adapter = TagAdapter(topic.tags.orEmpty())
    }

    class TopicViewHolder(val binding: ItemTagSelectionBinding) : RecyclerView.ViewHolder(binding.root)

    /** The tags of one topic; a tap picks or drops a tag. */
    private inner class TagAdapter(private val tags: List<TagResponse>) : RecyclerView.Adapter<TagViewHolder>() {
        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TagViewHolder(ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            val tag = tags[position]
            holder.binding.tagTextView.text = tag.name
            holder.show(tag.id in selectedTags)
            holder.itemView.setOnClickListener {
                // Continuing the example: tapping b gives {a, b}; tapping a then gives {b}, and
                // getSelectedTags returns [b].
                if (tag.id in selectedTags) onTagRemoved(tag) else onTagSelected(tag)
                holder.show(tag.id in selectedTags)
            }
        }
    }

    private class TagViewHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root) {
        fun show(selected: Boolean) {
            binding.tagTextView.isSelected = selected
            binding.tagTextView.setBackgroundColor(if (selected) Color.BLACK else Color.LTGRAY)
            binding.tagTextView.setTextColor(if (selected) Color.WHITE else Color.BLACK)
        }
    }

    private object TopicDiff : DiffUtil.ItemCallback<TopicResponse>() {
        /**
         * Topics with equal ids count as the same row; its contents count as changed unless the
         * two topics are equal by equals.
         */
        override fun areItemsTheSame(oldItem: TopicResponse, newItem: TopicResponse) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: TopicResponse, newItem: TopicResponse) = oldItem == newItem
    }
}
