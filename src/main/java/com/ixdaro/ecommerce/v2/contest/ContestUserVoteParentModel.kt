package com.ixdaro.ecommerce.v2.contest

import com.google.gson.annotations.SerializedName

/** The member's votes in a contest, by contestant key. */
data class ContestUserVoteParentModel(
    @SerializedName("data")
    val data: Map<String, ContestUserVoteModel>? = null
)

/** Whether the member voted for a contestant. */
data class ContestUserVoteModel(
    @SerializedName("voted")
    val voted: Boolean? = null
)
