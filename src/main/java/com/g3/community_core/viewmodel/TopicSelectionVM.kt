package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.repository.TopicRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The topics screen: the active topics, and the user picking (or dropping) one. */
class TopicSelectionVM(private val topicRepository: TopicRepository) : BaseVM() {
    private val topics = MutableStateFlow<NetworkResult<List<TopicResponse>>>(NetworkResult.InitialState())

    val topicsState: StateFlow<NetworkResult<List<TopicResponse>>> = topics

    fun fetchTopics() {
        topicRepository.fetchTopics(status = true).onEach { topics.value = it }.launchIn(viewModelScope)
    }

    /**
     * Turns the topic's selection over in the list shown; picking a topic follows it, with its
     * notifications only when chosen from the profile.
     */
    fun onTopicSelected(topic: TopicResponse, isFromProfile: Boolean) {
        val current = topics.value as? NetworkResult.Success ?: return
        val selected = topic.isSelected != true
        topics.value = NetworkResult.Success(current.data.orEmpty().map {
            if (it.id == topic.id) it.copy(isSelected = selected) else it
        })
        // the community keeps the follow (its repository tracks it, as the picked topic's follow)
        G3CommunityCore.getInstance().follow(FollowRequest(topic.id, EntityType.TOPIC.value, if (selected) 1 else 2, topic.name, isFromProfile))
            .launchIn(viewModelScope)
    }
}
