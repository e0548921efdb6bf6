/*
 * Maps a poll's vote state from snake_case JSON keys through Gson; the totals and the chosen
 * option id arrive as strings rather than numbers, so callers must parse them, and absent keys
 * stay null.
 */
package com.ixdaro.ecommerce.v2.popxo.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class PollDetails(
    @SerializedName("poll_options")
    var pollOptions: List<PollOption?>? = null,
    @SerializedName("total_options")
    var totalOptions: String? = null,
    @SerializedName("total_votes")
    var totalVotes: String? = null,
    @SerializedName("voted")
    var voted: Boolean? = null,
    @SerializedName("voted_for_option_id")
    var votedForOptionId: String? = null
)
