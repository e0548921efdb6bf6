/*
 * Holds a user record parsed from JSON by Gson field names, several of which accept alternate
 * keys, and passed between Android components as a Parcelable. Raw fields stay private behind
 * derived accessors. The display name, member tag and tag colour all read RemoteConfig on each
 * call, so their results follow the current configuration.
 */
package com.g3.community_core.data.model.user

import android.graphics.Color
import android.os.Parcelable
import com.g3.community_core.R
import com.g3.community_core.data.model.tag.TagResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.util.extensions.ifNullOrEmpty
import com.g3.community_core.util.extensions.toDisplayText
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserResponse(
    @SerializedName("userImage")
    private val userImage: String?,
    @SerializedName("profileUrl")
    private val profileUrl: String?,
    @SerializedName(alternate = ["username"], value = "userName")
    private val userName: String?,
    @SerializedName("isAnonymous")
    private val isAnonymous: Boolean?,
    @SerializedName(alternate = ["identifier", "memberId"], value = "userIdentifier")
    val identifier: String?,
    @SerializedName("userAccessToken")
    val userAccessToken: String?,
    @SerializedName("referrerCode")
    private val referrerCode: String?,
    @SerializedName("firstname")
    val firstname: String?,
    @SerializedName("lastname")
    val lastname: String?,
    @SerializedName("mobileNo")
    val mobileNo: String?,
    @SerializedName(alternate = ["sourceVendorCode"], value = "vendorCode")
    private val vendorCode: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("tags")
    val tags: List<TagResponse>?,
    @SerializedName("topics")
    val topics: List<TopicResponse>?,
    @SerializedName("isBlocked")
    private val isBlocked: Boolean? = null,
    @SerializedName("blockedMe")
    private val blockedMe: Boolean? = null
) : Parcelable {

    val displayName: String
        get() {
            // The anonymous flag is checked first, so it hides the real name even when a first
            // name is present.
            val name = if (isAnonymous == true) {
                RemoteConfig.getString(RemoteConfig.getConfig().getStrings(), R.string.anonymous)
            } else if (!firstname.isNullOrBlank()) {
                "${firstname.orEmpty()} ${lastname.orEmpty()}".trim()
            } else if (!userName.isNullOrBlank()) {
                // Reached only when there is no first name, so a last name alone is never shown.
                userName
            } else {
                // Also covers a record with no usable name at all, which gets the same label as an
                // anonymous user.
                RemoteConfig.getString(RemoteConfig.getConfig().getStrings(), R.string.anonymous)
            }
            return name.toDisplayText()
        }

    fun getProfileImageUrl() = userImage.ifNullOrEmpty { profileUrl }

    // First meta tag whose name is among the configured member tag names, with its name formatted for display
    fun findMemberTag(): MemberTag? {
        // Both sides are lowercased, so "Moderator" in meta matches "moderator" in the
        // configuration; a tag with a null name never matches.
        val allowedTags = RemoteConfig.parseList(RemoteConfig.getConfig().getMemberTagNames())
            .map { it.lowercase() }
        return meta?.memberTags?.firstOrNull { it.name?.lowercase() in allowedTags }
            ?.let { it.copy(name = it.name?.toDisplayText()) }
    }

    /**
     * A missing flag counts as not blocked.
     */
    val isUserBlocked: Boolean get() = isBlocked ?: false
    val isBlockedMe: Boolean get() = blockedMe ?: false

    /**
     * A colour string that Color.parseColor rejects makes this null instead of throwing.
     */
    val tagColor: Int? get() = try {
        if (RemoteConfig.getConfig()
                .getUserRoleColor() == UserRoleColor.TAG.color &&
            !findMemberTag()?.color.isNullOrBlank()
        ) Color.parseColor(findMemberTag()?.color) else null
    } catch (e: Exception) {
        null
    }
}
