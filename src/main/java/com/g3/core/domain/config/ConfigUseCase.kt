/*
 * Passes the repository's configuration flow through as it comes, with no mapping, caching or
 * error handling of its own.
 */
package com.g3.core.domain.config

import com.g3.core.repository.config.ConfigRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

/** The vendor's global configuration. */
internal class ConfigUseCase(private val repository: ConfigRepository) {
    operator fun invoke(): Flow<NetworkResult<JsonElement>> = repository.fetchConfig()
}
