package com.ixdaro.ecommerce.social.createpost

import im.getsocial.sdk.communities.Topic

data class TopicData(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val avatarUrl: String? = null,
    val isLastPage: Boolean = false,
    val nextCursor: String? = null,
    var isSelected: Boolean = false,
) {
    companion object {
        /** A topic of the social SDK as the topic lists show it (not selected). */
        fun fromTopic(topic: Topic) = TopicData(topic.id, topic.title, topic.description, topic.avatarUrl)
    }
}
