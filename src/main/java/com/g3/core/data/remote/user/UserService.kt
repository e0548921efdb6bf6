/*
 * Fetches user segment data with Ktor GET requests and decodes each reply into a BaseResponse; the
 * caller chooses the guest or the logged-in call, and the two differ only in route, client and
 * payload type.
 */
package com.g3.core.data.remote.user

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.user.UserResponse
import com.g3.core.data.model.usersegment.GuestUserResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

class UserService(private val networkClient: NetworkClient) {

    suspend fun fetchGuestUserSegment(): BaseResponse<GuestUserResponse> {
        // Goes through apiKeyClient rather than accessTokenClient, and the body is read as
        // GuestUserResponse.
        return networkClient.apiKeyClient.get { url(HttpRoutes.guestDumpUrl) }.body()
    }

    suspend fun fetchLoggedInUserSegment(): BaseResponse<UserResponse> {
        return networkClient.accessTokenClient.get { url(HttpRoutes.membersUrl) }.body()
    }
}
