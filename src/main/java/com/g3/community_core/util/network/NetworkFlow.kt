package com.g3.community_core.util.network

import com.g3.community_core.data.model.generic.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException

/**
 * Runs a call's flow on the IO dispatcher, emitting Loading first and turning a thrown HTTP or
 * parse failure into an Error with the server's code.
 */
fun <T> networkResultFlow(call: Flow<NetworkResult<T>>): Flow<NetworkResult<T>> = call
    .onStart { emit(NetworkResult.Loading()) }
    .catch { e -> emit(NetworkResult.Error(e.message ?: e.javaClass.simpleName, (e as? HttpException)?.code())) }
    .flowOn(Dispatchers.IO)

fun <T> Flow<NetworkResult<T>>.asNetworkFlow(): Flow<NetworkResult<T>> = networkResultFlow(this)
