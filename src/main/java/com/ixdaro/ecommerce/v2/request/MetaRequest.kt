/*
 * Holds optional metadata sent with a request, such as device and tracking identifiers, UTM
 * campaign values, survey details, registration flags, profile image, wishlists, bio, member tags,
 * attributes and baby details. Gson maps each property to the JSON key in its @SerializedName, so
 * property names can change but the key strings cannot. Parcelize generates the Parcelable code,
 * so the object can travel between Android components in a Bundle or Intent.
 */
package com.ixdaro.ecommerce.v2.request

import android.os.Parcelable
import com.g3.community_core.data.model.user.MemberTag
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.profile.models.ProfileImageRequest
import com.ixdaro.ecommerce.v2.socials.models.BabyDetailsResponse
import com.ixdaro.ecommerce.v2.socials.models.UserAttributesResponse
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

@Parcelize
data class MetaRequest(
    @SerializedName("misInfo")
    val misInfoRequest: MisInfoRequest? = null,

    @SerializedName("registrationInfo")
    var registrationInfoRequest: RegistrationInfoRequest? = null,

    @SerializedName("deviceId")
    var deviceId: String? = null,

    @SerializedName("deviceType")
    var deviceType: String? = null,

    @SerializedName("mcvid")
    var mcvid: String? = null,

    @SerializedName("profileImage")
    var profileImageRequest: ProfileImageRequest? = null,

    @SerializedName("wishlists")
    var wishlist: List<String>? = null,

    @SerializedName("bio")
    var bioResponse: BioResponse? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("responseSurveyId")
    var responseSurveyId: String? = null,

    @SerializedName("surveyName")
    var surveyName: String? = null,

    @SerializedName("surveyMemberTag")
    var surveyMemberTag: String? = null,

    @SerializedName("utmSource")
    var utmSource: String? = null,

    @SerializedName("utmMedium")
    var utmMedium: String? = null,

    @SerializedName("utmCampaign")
    var utmCampaign: String? = null,

    @SerializedName("utmContent")
    var utmContent: String? = null,

    @SerializedName("utmTerm")
    var utmTerm: String? = null,

    @SerializedName("registrationFromLoyalty")
    var registrationFromLoyalty: Boolean? = null,

    @SerializedName("memberTags")
    var memberTags: List<String>? = null,

    @SerializedName("attributes")
    val attributes: UserAttributesResponse? = null,
    @SerializedName("babyDetails")
    val babyDetails: BabyDetailsResponse? = null,
    @SerializedName("tags")
    val communityMemberTags: @RawValue List<MemberTag>? = null,

    @SerializedName("vendorCode")
    val vendorCode: String? = null,
    ) : Parcelable
