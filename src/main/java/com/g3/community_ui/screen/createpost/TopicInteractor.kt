package com.g3.community_ui.screen.createpost

import com.g3.community_core.data.model.topic.TopicResponse

/** Told when the user taps a topic to file a post under. */
interface TopicInteractor {
    fun onTopicSelected(topicResponse: TopicResponse)
}
