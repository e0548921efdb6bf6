/*
 * Fetches the vendor's global configuration as raw JSON and hands it out as a one-result flow. The
 * JsonElement is returned unread, so the caller decides how to parse it.
 */
package com.g3.core.repository.config

import com.g3.core.data.remote.config.ConfigService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonElement

/** The vendor's global configuration, as the server sends it. */
internal class ConfigRepository(private val configService: ConfigService) {

    /**
     * This is a cold flow: each collection calls the service again and emits one Success. Failures
     * of the call are left to handleNetworkErrors.
     */
    fun fetchConfig(): Flow<NetworkResult<JsonElement>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(configService.fetchConfig().data))
            }
        )
}
