/*
 * Gson model of an item's activity counts, each bound to its JSON key; every count is nullable, so
 * an absent key reads as null, not zero.
 */
package com.g3.community_core.data.model.common

import com.google.gson.annotations.SerializedName

data class CommonCountResponse(

    @SerializedName("comments")
    val comments: Int?,

    @SerializedName("follow")
    val follow: Int?,

    @SerializedName("reactions")
    val reactions: Int?,

    @SerializedName("reactionsType")
    val reactionsType: ReactionsTypeCount?,

    @SerializedName("report")
    val report: Int?,

    @SerializedName("save")
    val save: Int?,

    @SerializedName("share")
    val share: Int?
)
