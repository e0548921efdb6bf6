/*
 * Per-type reaction counts, nested in CommonCountResponse through its reactionsType field.
 */
package com.g3.community_core.data.model.common

import com.google.gson.annotations.SerializedName

data class ReactionsTypeCount(

    @SerializedName("like")
    val likeCount: Int?
)
