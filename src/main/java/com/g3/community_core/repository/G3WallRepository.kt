/*
 * Keeps a G3CommunityApi client and declares no members beyond it.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.remote.G3CommunityApi

class G3WallRepository(
    private val g3CommunityApi: G3CommunityApi,
) {
}
