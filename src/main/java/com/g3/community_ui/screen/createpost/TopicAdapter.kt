/*
 * Shows topics as chips in a list that is replaced as a whole. Each chip shows the topic name and
 * is marked selected from the topic's own isSelected flag. A tap passes the topic to the
 * TopicInteractor, and the adapter does not change the selection itself.
 */
package com.g3.community_ui.screen.createpost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_ui.R

/** The topics a post can be filed under, as chips; the selected one is marked. */
class TopicAdapter(private val interactor: TopicInteractor) : RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {
    private var topics: List<TopicResponse> = emptyList()

    fun submitTopics(topics: List<TopicResponse>) {
        this.topics = topics
        // Rebinds every chip, since no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = topics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder =
        TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic, parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bind(topics[position])
    }

    inner class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.requireViewById(R.id.tv_topic_name)

        fun bind(topic: TopicResponse) {
            name.text = topic.name
            // A null isSelected counts as not selected.
            itemView.isSelected = topic.isSelected == true
            // Set again on each bind so the listener always carries the topic now in this row.
            itemView.setOnClickListener { interactor.onTopicSelected(topic) }
        }
    }
}
