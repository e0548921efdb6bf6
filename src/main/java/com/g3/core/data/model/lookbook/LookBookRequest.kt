/*
 * Request body pairing a where filter with the names to include; neither field has a default, so
 * both must be supplied.
 */
package com.g3.core.data.model.lookbook

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class LookBookRequest(
    @SerializedName("where")
    val where: LookBookWhereRequest,
    @SerializedName("include")
    val include: List<String>
)
