/*
 * Returns the repository's logged-in segment flow unchanged.
 */
package com.g3.core.domain.user

import com.g3.core.data.model.user.UserResponse
import com.g3.core.repository.user.UserSegmentRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The segments of the logged-in member. */
class LoggedInUserSegmentUseCase(private val repository: UserSegmentRepository) {
    /**
     * The result is the full UserResponse, not a segment-only model.
     */
    operator fun invoke(): Flow<NetworkResult<UserResponse>> = repository.fetchLoggedInUserSegment()
}
