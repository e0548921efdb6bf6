package com.ixdaro.ecommerce.skinanalyser.models

import com.google.gson.annotations.SerializedName
import sdk.orbo.orbobeauty.smartcapture.models.RecommendationRequestModel

/** One skin analysis as the member's history keeps it: its session, its skin goals and every concern's score. */
data class SkinAnalyserHistoryRequestBody(
    @SerializedName("sessionId") val sessionId: String? = null,
    @SerializedName("skinGoal") val skinGoal: List<String>? = null,
    @SerializedName("outputScore") val outputScore: List<RecommendationRequestModel.OutputScore>? = null
)
