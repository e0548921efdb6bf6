package com.ixdaro.ecommerce.skinanalyser.models

import com.google.gson.annotations.SerializedName

/** The member's skin analyser history after an update: how many analyses it holds. */
data class HistoryResponse(@SerializedName("count") val count: Int? = null)
