package com.g3.core.data.model.user

import com.g3.core.util.string.normalize
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Both fields default to empty so a payload missing either key still decodes; an empty levelName
 * matches no level unless a displayName normalizes the same way.
 */
@Serializable
data class MemberTypeResponse(
    @SerializedName(value = "levelName", alternate = [])
    val levelName: String = "",
    @SerializedName(value = "typeName", alternate = [])
    val typeName: String = ""
) {
    // Matches the level by normalized name; falls back to STAR when none matches
    val level: GlammLevel get() = GlammLevel.entries.firstOrNull {
        // Both sides use identical normalize flags, so the comparison stays symmetric.
        it.displayName.normalize(true, true) == levelName.normalize(true, true)
    } ?: GlammLevel.STAR
}
