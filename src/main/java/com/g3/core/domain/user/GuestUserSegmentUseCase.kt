/*
 * Takes no input and returns the repository's guest segment flow unchanged.
 */
package com.g3.core.domain.user

import com.g3.core.data.model.usersegment.GuestUserResponse
import com.g3.core.repository.user.UserSegmentRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The segments of a guest. */
class GuestUserSegmentUseCase(private val repository: UserSegmentRepository) {
    /**
     * Uses the same repository as LoggedInUserSegmentUseCase, calling a different method.
     */
    operator fun invoke(): Flow<NetworkResult<GuestUserResponse>> = repository.fetchGuestUserSegment()
}
