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
    @SerializedName("shareUtilityConfig") val shareUtilityConfig: Any? = null,
    @SerializedName("feedDefaultTabs") private val feedDefaultTabs: String? = null
) {
    /** The keys under which the strings map holds the create-post messages. */
    val noTextEnteredKey: String get() = "noTextEntered"
    val topicRequiredKey: String get() = "topicRequired"
    val somethingWentWrongKey: String get() = "somethingWentWrong"

    /** The keys of the "read more" label and the general error message. */
    val readMore: String get() = "readMore"
    val somethingWentWrong: String get() = somethingWentWrongKey

    /** The keys of the community's web address and of the share-link mode ("app" or "web"). */
    val communityWebBaseUrl: String get() = "communityWebBaseUrl"
    val shareLinkMode: String get() = "shareLinkMode"

    /** The keys of the topics screen's greeting and hint. */
    val helloText: String get() = "helloText"
    val topicSelectionSubtitle: String get() = "topicSelectionSubtitle"

    fun getStrings(): Map<String, String> = strings.orEmpty()
    fun getMemberTagNames(): String? = memberTagNames
    fun getUserRoleColor(): String? = userRoleColor

    /** The feed's tabs, a JSON array of {title, postType}. */
    fun getFeedDefaultTabs(): String? = feedDefaultTabs
}

/** Reads the remote configuration, falling back to the app's own string resources. */
object RemoteConfig {
    @get:JvmName("config")
    var config = RemoteConfigResponse()
        private set

    /**
     * Loads the configuration from the vendor config service (its globalV3 document); until it has
     * come, or when the call fails, every text is the app's own.
     */
    suspend fun load() {
        runCatching { G3CommunityCore.getInstance().vendorApi.fetchConfig() }
            .onFailure { G3CommunityCore.getInstance().logger.logError("remote config", it) }
            .getOrNull()?.data?.let { config = it }
    }

    /** The same configuration, read for its settings rather than its texts. */
    val configs: RemoteConfigResponse get() = config

    fun getConfig(): RemoteConfigResponse = config

    fun getKeys(): RemoteConfigKeys = RemoteConfigKeys

    /** The keys of the screens' labels. */
    val labels: RemoteConfigLabels get() = RemoteConfigLabels

    /** The label configured under the key, else the resource's own text. */
    fun getText(key: String?, resId: Int): String = getString(key, resId)

    fun getLabel(key: String?, resId: Int): String = getString(key, resId)

    /** The text configured under the key, else the resource's own text. */
    fun resolveText(key: String?, resId: Int): String = getString(key, resId)

    fun getStringOrResource(key: String?, resId: Int): String = getString(key, resId)

    /** The text configured under the key, else [default]. */
    fun getStringOrDefault(key: String?, default: String): String =
        config.getStrings()[key]?.takeIf { it.isNotBlank() } ?: default

    /** The text configured under the key, else the resource's own text. */
    fun getStringOrDefault(key: String?, resId: Int): String = getString(key, resId)

    /** The number configured under the key, else [default]. */
    fun getValue(key: String, default: Int): Int = config.getStrings()[key]?.trim()?.toIntOrNull() ?: default

    /** The configured text for the resource's name, else the resource's own text. */
    fun getString(strings: Map<String, String>, resId: Int): String {
        val resources = G3CommunityCore.getInstance().context.resources
        return strings[resources.getResourceEntryName(resId)] ?: resources.getString(resId)
    }

    /** The text configured under the key, else the resource's own text. */
    fun getString(key: String?, resId: Int): String =
        config.getStrings()[key]?.takeIf { it.isNotBlank() } ?: G3CommunityCore.getInstance().context.getString(resId)

    /** The text under the key (else the resource's), each {{name}} replaced by its value. */
    fun getFormattedString(key: String?, resId: Int, vararg values: Pair<String, Any>): String =
        replacePlaceholder(getString(key, resId), *values)

    /** The text with each {{name}} replaced by its value. */
    fun replacePlaceholder(text: String, vararg values: Pair<String, Any>): String =
        values.fold(text) { result, (name, value) -> result.replace("{{$name}}", value.toString()) }

    /** The configured [value], else the resource's own text. */
    fun getStringValue(value: String?, resId: Int): String =
        value?.takeIf { it.isNotBlank() } ?: G3CommunityCore.getInstance().context.getString(resId)

    /** A comma-separated list, trimmed, blanks dropped. */
    fun parseList(value: String?): List<String> =
        value.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
}

/** The keys of the community's numeric settings. */
object RemoteConfigKeys {
    /** The largest image, in kilobytes, uploaded without compression. */
    fun getMaxImageSizeKey(): String = "maxImageSizeKb"
}

/** The keys under which the remote configuration holds the screens' labels. */
object RemoteConfigLabels {
    val anonymous: String get() = "anonymous"
    val answers: String get() = "answers"
    val beTheFirstToComment: String get() = "beTheFirstToComment"
    val comments: String get() = "comments"
    val copyShareUrl: String get() = "copyShareUrl"
    val createAPoll: String get() = "createAPoll"
    val createAPost: String get() = "createAPost"
    val createPostHint: String get() = "createPostHint"
    val createPollHint: String get() = "createPollHint"
    val failedToLoadData: String get() = "failedToLoadData"
    val featuredPost: String get() = "featuredPost"
    val follow: String get() = "follow"
    val followPlaceholder: String get() = "followPlaceholder"
    val following: String get() = "following"
    val hideThisPost: String get() = "hideThisPost"
    val like: String get() = "like"
    val pleaseEnterValidInput: String get() = "pleaseEnterValidInput"
    val pollCreatedSuccessfully: String get() = "pollCreatedSuccessfully"
    val post: String get() = "post"
    val postCreatedSuccessfully: String get() = "postCreatedSuccessfully"
    val reportThisPost: String get() = "reportThisPost"
    val reportedSuccessfully: String get() = "reportedSuccessfully"
    val retry: String get() = "retry"
    val selectTopic: String get() = "selectTopic"
    val share: String get() = "share"
    val somethingWentWrong: String get() = "somethingWentWrong"
    val unfollowPlaceholder: String get() = "unfollowPlaceholder"
    val viewAllCommentsPlaceholder: String get() = "viewAllCommentsPlaceholder"
}
