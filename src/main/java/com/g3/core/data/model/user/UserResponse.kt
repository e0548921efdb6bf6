/*
 * Models a user record read from JSON by Gson or kotlinx serialization, with defaults for absent
 * keys, and derives values from it on demand. It picks an ID from "id" or "_id", builds a display
 * name from name or first and last names, takes a role from the offer segments in meta or from
 * Config, checks the member type and level against Config lists, and looks up affinity by vendor
 * code. Config is read on each call, so these results follow its current values.
 */
package com.g3.core.data.model.user

import com.g3.core.util.config.Config
import com.g3.core.util.string.normalize
import com.g3.core.util.string.orDefault
import com.g3.core.util.usersegment.isValidDisplayName
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a Gson name, but only three also have a kotlinx SerialName, so under kotlinx the
 * other keys are the property names themselves, such as "_id".
 */
@Serializable
data class UserResponse(
    @SerialName("communicationPreference")
    @SerializedName("communicationPreference", alternate = [])
    val communicationPreferenceResponse: CommunicationPreferenceResponse = CommunicationPreferenceResponse(),
    @SerializedName("createdAt", alternate = [])
    val createdAt: String = "",
    @SerializedName("email", alternate = [])
    val email: String = "",
    @SerializedName("firstName", alternate = [])
    val firstName: String = "",
    @SerializedName("id", alternate = [])
    private var id: String? = null,
    @SerializedName("_id", alternate = [])
    private var _id: String? = null,
    @SerializedName("lastName", alternate = [])
    val lastName: String = "",
    @SerialName("location")
    @SerializedName("location", alternate = [])
    val locationResponse: LocationResponse = LocationResponse(),
    @SerialName("memberType")
    @SerializedName("memberType", alternate = [])
    val memberTypeResponse: MemberTypeResponse = MemberTypeResponse(),
    @SerializedName("meta", alternate = [])
    val meta: UserMetaResponse? = null,
    @SerializedName("parentReferenceCode", alternate = [])
    val parentReferenceCode: String = "",
    @SerializedName("phoneNumber", alternate = [])
    val phoneNumber: String = "",
    @SerializedName("referenceCode", alternate = [])
    val referenceCode: String = "",
    @SerializedName("role", alternate = [])
    val role: List<String>? = null,
    @SerializedName("shareUrl", alternate = [])
    var shareUrl: String? = null,
    @SerializedName("statusId", alternate = [])
    val statusId: Int = 0,
    @SerializedName("updatedAt", alternate = [])
    val updatedAt: String = "",
    @SerializedName("vendorCode", alternate = [])
    val vendorCode: String = "",


    @SerializedName("identifier", alternate = [])
    var identifier: String? = null,
    @SerializedName("name", alternate = [])
    var name: String? = null,
    @SerializedName("dob", alternate = [])
    var dob: String? = null,
    @SerializedName("gender", alternate = [])
    var gender: String? = null
) {

    /**
     * Helper to get the memberType, defaulting to an empty one if null.
     */
    private val memberTypeOrDefault: MemberTypeResponse
        get() = memberTypeResponse ?: MemberTypeResponse()

    /**
     * Extracts the user's level from the member type.
     */
    fun getGlammLevel(): GlammLevel {
        return memberTypeOrDefault.level
    }

    /**
     * Extracts the primary ID for the user.
     */
    fun getPrimaryId(): String? {
        // The "id" field is preferred; "_id" is used when "id" is absent.
        return id ?: _id
    }

    /**
     * Returns the user's ID.
     */
    fun getUserId(): String? {
        // Unlike getPrimaryId, this has no fallback to _id, so a response with only "_id" gives
        // null here.
        return id
    }

    /**
     * The display name of the user.
     */
    val displayName: String
        get() = if (!name.isNullOrBlank()) {
            // This branch runs only when name is non-blank. Otherwise the names are joined with
            // one space, so empty first and last names give " ", which isAnonymous counts as
            // blank.
            name ?: ""
        } else {
            "$firstName $lastName"
        }

    /** An account with no name given yet (its profile was never filled in). */
    val isAnonymous: Boolean get() = displayName.isBlank()

    fun isDisplayNameValid(): Boolean {
        // Validates the derived name, which may be the joined first and last names rather than
        // name.
        return isValidDisplayName(displayName)
    }

    // Comes from the meta offer segments, not from the role list.
    val primaryRole: String
        get() {
            val segments = meta?.attributes?.pdpOfferSegment
            return if (!segments.isNullOrEmpty()) {
                // Uses the first segment, with "default" passed to orDefault as its fallback.
                orDefault(segments.firstOrNull(), "default")
            } else {
                // Used when meta, attributes or the segment list is null, or when the list is
                // empty.
                Config.defaultRole()
            }
        }

    /**
     * Validates if the user's memberTypeResponse.typeName and memberTypeResponse.levelName match any
     * known, non-blank memberTypeNames and levelNames from config.
     */
    fun isMemberTypeAllowed(): Boolean {
        // Both sides of each comparison go through the same normalize options, so config names and
        // user values are compared in the same form.
        val normalizedUserType = memberTypeOrDefault.typeName.normalize(
            collapseSeparators = true,
            trimOuter = true
        )
        val normalizedUserLevel = memberTypeOrDefault.levelName.normalize(
            collapseSeparators = true,
            trimOuter = true
        )

        val matchedType = Config.getMemberTypeNames().firstOrNull {
            it.normalize(collapseSeparators = true, trimOuter = true) == normalizedUserType
        }

        val matchedLevel = Config.getLevelNames().firstOrNull {
            it.normalize(collapseSeparators = true, trimOuter = true) == normalizedUserLevel
        }

        // Both must match. A matching level alone, with no matching type, gives false, and a blank
        // config entry never counts as a match.
        return !matchedType.isNullOrBlank() && !matchedLevel.isNullOrBlank()
    }

    fun getAffinityByVendor(vendorCode: String): UserAffinityResponse? {
        // containsKey is checked first, so a missing vendor gives null. A key stored with a null
        // value also gives null.
        return meta?.attributes?.userGraph?.takeIf { it.containsKey(vendorCode) }?.get(vendorCode)
    }
}
