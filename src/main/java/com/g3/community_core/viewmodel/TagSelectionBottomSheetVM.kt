/*
 * Backs a sheet that lists topics and saves the user's chosen tags. Each public call starts one
 * repository flow in viewModelScope and copies every result it emits into a private state flow,
 * which callers read through the matching getter. fetchTopics feeds topicsFlow and
 * updateSelectedTags feeds userResponseFlow. The two run independently and stop when the view
 * model is cleared.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.tag.TagResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.repository.TopicRepository
import com.g3.community_core.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The interests sheet: the active topics to choose from, and saving the chosen tags on the user. */
class TagSelectionBottomSheetVM(
    private val topicRepository: TopicRepository,
    private val userRepository: UserRepository
) : BaseVM() {
    private val topics = MutableStateFlow<NetworkResult<List<TopicResponse>>>(NetworkResult.InitialState())
    private val userResponse = MutableStateFlow<NetworkResult<UserResponse>>(NetworkResult.InitialState())

    /**
     * Returns the mutable flow typed as a read-only StateFlow, so only this class sets its value.
     */
    fun topicsFlow(): StateFlow<NetworkResult<List<TopicResponse>>> = topics

    fun userResponseFlow(): StateFlow<NetworkResult<UserResponse>> = userResponse

    fun fetchTopics() {
        topicRepository.fetchTopics(status = true).onEach { topics.emit(it) }.launchIn(viewModelScope)
    }

    fun updateSelectedTags(tags: List<TagResponse>) {
        userRepository.updateTags(tags).onEach { userResponse.emit(it) }.launchIn(viewModelScope)
    }
}
