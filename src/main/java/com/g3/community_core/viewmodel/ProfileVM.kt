/*
 * Loads a member's profile by one identifier. fetchProfile starts three separate repository flows
 * in viewModelScope and copies what they emit into the three state flows the screen observes, so
 * the three can finish in any order and all stop when the view model is cleared. Each call starts
 * three more collections without stopping those from earlier calls.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.repository.FollowRepository
import com.g3.community_core.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** A member's profile: their details, and how many follow them and they follow. */
class ProfileVM(private val userRepository: UserRepository, private val followRepository: FollowRepository) : BaseVM() {
    /**
     * Receives every result the details flow emits, not only successes.
     */
    val userState = MutableStateFlow<NetworkResult<UserResponse>>(NetworkResult.InitialState())
    /**
     * Changed only by successful results: other results keep the last count, which starts at 0,
     * and a success with null data gives 0.
     */
    val followers = MutableStateFlow(0)
    val following = MutableStateFlow(0)

    fun fetchProfile(identifier: String) {
        userRepository.getUserDetails(identifier).onEach { userState.emit(it) }.launchIn(viewModelScope)
        followRepository.fetchFollowersCount(identifier).onEach { result ->
            if (result is NetworkResult.Success) followers.emit(result.data?.followers ?: 0)
        }.launchIn(viewModelScope)
        followRepository.fetchFollowingCount(identifier).onEach { result ->
            if (result is NetworkResult.Success) following.emit(result.data?.following ?: 0)
        }.launchIn(viewModelScope)
    }
}
