package com.ixdaro.ecommerce.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.skinanalyser.models.SkinAnalyserHistoryRequestBody
import javax.inject.Inject

/** The skin analyser's way to the backend: the member's analysis history. */
class SkinAnalyserRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
) {
    fun sendHistory(history: SkinAnalyserHistoryRequestBody) = remoteDataStore.sendSkinAnalyserHistory(history)
}
