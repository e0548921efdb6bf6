package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.removeWhitespaceLower
import com.ixdaro.ecommerce.v2.request.MetaRequest
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserResponse(
    /** The member's id on the community (social) side; blank until they join it. */
    @SerializedName("socialId")
    var socialId: String? = null,
    @SerializedName("communicationPreference")
    val communicationPreferenceResponse: CommunicationPreferenceResponse = CommunicationPreferenceResponse(),
    @SerializedName("createdAt")
    val createdAt: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("_id")
    private var _id: String? = null,
    @SerializedName("lastName")
    val lastName: String = "",
    @SerializedName("location")
    val locationResponse: LocationResponse = LocationResponse(),
    @SerializedName("memberType")
    val memberTypeResponse: MemberTypeResponse = MemberTypeResponse(),
    @SerializedName("meta")
    val meta: MetaRequest? = null,
    @SerializedName("parentReferenceCode")
    val parentReferenceCode: String = "",
    @SerializedName("phoneNumber")
    val phoneNumber: String = "",
    @SerializedName("referenceCode")
    val referenceCode: String = "",
    @SerializedName("role")
    val role: List<String>? = null,
    @SerializedName("shareUrl")
    var shareUrl: String? = null,
    @SerializedName("statusId")
    val statusId: Int = 0,
    /** How far the member's profile is filled in, as the members service says it (the checkout refreshes the profile after an order until it is complete). */
    @SerializedName("profileStatus")
    val profileStatus: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String = "",
    @SerializedName("vendorCode")
    val vendorCode: String = "",
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    /** The member's affiliate link, which their referral shares carry. */
    @SerializedName("affiliateUrl")
    var affiliateUrl: String? = null,
    /** How a social sign-up signed in (its provider) and the provider's token, carried through OTP and profile creation. */
    @SerializedName("loginType")
    var loginType: String? = null,
    @SerializedName("socialToken")
    var socialToken: String? = null,
    /** The member's city on the profile; the order summary shows it when the order's address has none. */
    @SerializedName("city")
    private var city: String? = null,
    /** The member's good points balance (the rewards they can redeem). */
    @SerializedName("goodPoints")
    val goodPoints: Int = 0,
): Parcelable {

    fun getCity(): String? = city

    // The gender in meta's misInfoRequest wins over the top-level gender. The top-level gender is
    // used only when meta, misInfoRequest or its gender is null.
    val resolvedGender: String?
        get() = meta?.misInfoRequest?.gender ?: gender

    val underscoreId: String?
        get() = _id

    val internalId: String?
        get() = _id

    val emailAddress: String
        get() = email

    val glammLevel: GlammLevel?
        get() = memberTypeResponse.glammLevel

    val userId: String?
        get() = id

    val phone: String
        get() = phoneNumber

    val refCode: String
        get() = referenceCode

    /** The id, phone number and reference code under the names the web pages are handed them. */
    val memberId: String?
        get() = id

    val mobileNumber: String
        get() = phoneNumber

    /** The member's mobile as payment partners take it: its last ten digits, without country code or spaces. */
    val formattedMobile: String
        get() = phoneNumber.filter { it.isDigit() }.takeLast(10)

    val referralCode: String
        get() = referenceCode

    val shareUrlValue: String?
        get() = shareUrl

    /** The member's referral link (the share link their invites carry). */
    val referralUrl: String?
        get() = shareUrl

    /** The member's profile name (blank until one is given), as the rewards screen checks it. */
    val userName: String?
        get() = name

    // A blank name falls back to first and last name joined by one space. When both are empty, the
    // result is a single space, not an empty string.
    val displayName: String
        get() {
            return if (name.isNullOrBlank()) {
                "$firstName $lastName"
            } else name ?: ""
        }

    // Pick order: the facebook dob in meta wins over the registration-info dob, which wins over
    // the top-level dob. An empty meta value is skipped, so it never hides the fallback.
    val registrationName: String?
        get() {
            var value: String? = null
            if (meta?.registrationInfoRequest?.dob.isNullOrEmpty().not()) {
                value = meta?.registrationInfoRequest?.dob
            }
            if (meta?.registrationInfoRequest?.facebook?.dob.isNullOrEmpty().not()) {
                value = meta?.registrationInfoRequest?.facebook?.dob
            }
            return value ?: dob
        }

    // Returns null when meta, attributes or userGraph is absent, or when the vendor code is not a
    // key. The lookup is exact and case-sensitive.
    fun getAffinityForVendor(vendorCode: String): UserAffinityResponse? {
        return this.meta?.attributes?.userGraph?.let {
            if (it.containsKey(vendorCode)) {
                it[vendorCode]
            } else {
                null
            }
        }
    }

    /** The user's affinities for the vendor, as the product page reads them. */
    fun getAffinity(vendorCode: String): UserAffinityResponse? = getAffinityForVendor(vendorCode)

    /** The user's tags (segments) for the vendor, which product and widget requests carry. */
    fun getUserTags(vendorCode: String): List<String>? = getVendorRoles(vendorCode)

    fun getVendorRoles(vendorCode: String): List<String>? {
        return this.meta?.attributes?.userSegmentVc?.let {
            if (it.containsKey(vendorCode)) {
                it[vendorCode]
            } else {
                null
            }
        }
    }

    // True only when both the member type and the member level match a stored value, compared
    // after removeWhitespaceLower on each side. A stored entry that is blank counts as no match,
    // even when it equals a blank value on this user.
    fun hasMatchingMemberType(mPrefs: SharedPreferencesManager): Boolean {
        val matchingTypeExists = !mPrefs.memberTypes.firstOrNull {
            it.removeWhitespaceLower() == memberTypeResponse.memberType.removeWhitespaceLower()
        }.isNullOrBlank()

        val matchingLevelExists = !mPrefs.memberLevels.firstOrNull {
            it.removeWhitespaceLower() == memberTypeResponse.memberLevel.removeWhitespaceLower()
        }.isNullOrBlank()

        return matchingTypeExists && matchingLevelExists
    }

    // This always returns an empty string, because it reads a literal empty string rather than a
    // field.
    fun firstCharOrEmpty() = "".firstOrNull()?.toString() ?: ""

}
