package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.repository.PollRepository
import com.g3.community_core.repository.TopicRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Composing a poll: the active topics to file it under (one at a time), and creating it. */
class CreatePollVM(
    private val topicRepository: TopicRepository,
    private val pollRepository: PollRepository,
) : BaseVM() {
    private val _topics = MutableStateFlow<List<TopicResponse>>(emptyList())
    val topics: StateFlow<List<TopicResponse>> = _topics

    private val _createPollResult = MutableSharedFlow<NetworkResult<PostResponse>>(replay = 1)
    val createPollResult: SharedFlow<NetworkResult<PostResponse>> = _createPollResult.asSharedFlow()

    init {
        topicRepository.fetchTopics(status = true).onEach { result ->
            if (result is NetworkResult.Success) _topics.value = result.data.orEmpty()
        }.launchIn(viewModelScope)
    }

    /** Selects the topic, dropping any other; selecting the selected one clears it. */
    fun selectTopic(topic: TopicResponse) {
        _topics.value = _topics.value.map {
            it.copy(isSelected = it.id == topic.id && topic.isSelected != true)
        }
    }

    /** Creates the poll from the question and the filled-in options, under the selected topic. */
    fun createPoll(question: String, options: List<String>) {
        val topicId = _topics.value.firstOrNull { it.isSelected == true }?.id
        pollRepository.createPoll(question.trim(), options.map { it.trim() }.filter { it.isNotEmpty() }, topicId)
            .onEach { _createPollResult.emit(it) }
            .launchIn(viewModelScope)
    }
}
