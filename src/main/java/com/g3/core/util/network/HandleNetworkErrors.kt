package com.g3.core.util.network

import com.g3.core.util.json.json
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Turns a failure of [flow] into Error: the network client fails with the
 * server's JSON body (its "message" and "code"), any other failure with its own message.
 */
fun <T> handleNetworkErrors(flow: Flow<NetworkResult<T>>): Flow<NetworkResult<T>> =
    flow
        .catch { error ->
            val body = runCatching { json.parseToJsonElement(error.message.orEmpty()).jsonObject }.getOrNull()
            val message = body?.get("message")?.jsonPrimitive?.contentOrNull ?: error.message ?: "Something went wrong"
            val code = body?.get("code")?.jsonPrimitive?.intOrNull
            emit(NetworkResult.Error(message, code))
        }
