package com.g3.community_core.util.remoteconfig

import com.g3.community_core.G3CommunityCore
import com.google.gson.annotations.SerializedName

/**
 * The community's remote configuration (the vendor config service's globalV3 document): texts by
 * key, the member tag names shown beside user names and the user role colour mode.
 */
data class RemoteConfigResponse(
    @SerializedName("strings") private val strings: Map<String, String>? = null,
    @SerializedName("memberTagNames") private val memberTagNames: String? = null,
    @SerializedName("userRoleColor") private val userRoleColor: String? = null,
    @SerializedName("noTextEntered") val noTextEnteredKey: String? = null,
    @SerializedName("topicRequired") val topicRequiredKey: String? = null,
    @SerializedName("somethingWentWrong") val somethingWentWrongKey: String? = null
) {
    fun getStrings(): Map<String, String> = strings.orEmpty()
    fun getMemberTagNames(): String? = memberTagNames
    fun getUserRoleColor(): String? = userRoleColor
}

/** Reads the remote configuration, falling back to the app's own string resources. */
object RemoteConfig {
    @Volatile
    private var config = RemoteConfigResponse()

    fun getConfig(): RemoteConfigResponse = config

    fun setConfig(response: RemoteConfigResponse?) {
        config = response ?: RemoteConfigResponse()
    }

    /** The configured text for the resource's name, else the resource's own text. */
    fun getString(strings: Map<String, String>, resId: Int): String {
        val resources = G3CommunityCore.getInstance().context.resources
        return strings[resources.getResourceEntryName(resId)] ?: resources.getString(resId)
    }

    /** The configured text unless it is null or blank, else the resource's own text. */
    fun getString(text: String?, resId: Int): String =
        text?.takeIf { it.isNotBlank() } ?: G3CommunityCore.getInstance().context.getString(resId)

    /** A comma-separated list, trimmed, blanks dropped. */
    fun parseList(value: String?): List<String> =
        value.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
