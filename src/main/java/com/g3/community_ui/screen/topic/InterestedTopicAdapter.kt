/*
 * Lists the topics given to submitTopics, redrawing every row on each change, and sends taps to
 * the TopicClickListener. The adapter never changes a topic's picked state itself. A row shows as
 * selected only from the topic's own isSelected, so a new state appears after the topics are
 * submitted again.
 */
package com.g3.community_ui.screen.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_ui.R

/** The topics to pick from, each its name under an icon the size of the dimension [topicIconSize] (a resource, as the screens' openers give it); picked ones marked. */
internal class InterestedTopicAdapter(
    private val listener: TopicClickListener,
    private val topicIconSize: Int,
) : RecyclerView.Adapter<InterestedTopicAdapter.TopicViewHolder>() {

    interface TopicClickListener {
        fun onTopicClick(topic: TopicResponse)
    }

    private var topics: List<TopicResponse> = emptyList()

    fun submitTopics(topics: List<TopicResponse>?) {
        this.topics = topics.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = topics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder =
        TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_interested_topic, parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bind(topics[position])
    }

    inner class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.requireViewById(com.ixdaro.ecommerce.R.id.iv_topic_icon)
        private val name: TextView = view.requireViewById(com.ixdaro.ecommerce.R.id.tv_topic_name)

        fun bind(topic: TopicResponse) {
            // topicIconSize is a dimension resource id, and zero or less keeps the icon size from
            // the layout. Otherwise its pixel size is applied to the width and height on each
            // bind.
            if (topicIconSize > 0) {
                val size = itemView.resources.getDimensionPixelSize(topicIconSize)
                icon.layoutParams = icon.layoutParams.apply {
                    width = size
                    height = size
                }
            }
            name.text = topic.name
            // A null isSelected counts as not picked.
            itemView.isSelected = topic.isSelected == true
            itemView.setOnClickListener { listener.onTopicClick(topic) }
        }
    }
}
