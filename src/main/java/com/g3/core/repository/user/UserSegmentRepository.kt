/*
 * Fetches the user's segment from one of two service calls, one for a guest and one for a
 * signed-in user. The caller picks which flow to collect.
 */
package com.g3.core.repository.user

import com.g3.core.data.model.user.UserResponse
import com.g3.core.data.model.usersegment.GuestUserResponse
import com.g3.core.data.remote.user.UserService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The segments the server puts the user in, for a guest or a member. */
class UserSegmentRepository(private val userService: UserService) {

    /**
     * Each method builds its flow inline, and collecting it emits one Success with the response
     * data. The two methods return different types: GuestUserResponse here and UserResponse below.
     */
    fun fetchGuestUserSegment(): Flow<NetworkResult<GuestUserResponse>> =
        handleNetworkErrors(flow { emit(NetworkResult.Success(userService.fetchGuestUserSegment().data)) })

    fun fetchLoggedInUserSegment(): Flow<NetworkResult<UserResponse>> =
        handleNetworkErrors(flow { emit(NetworkResult.Success(userService.fetchLoggedInUserSegment().data)) })
}
