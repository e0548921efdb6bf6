/*
 * A sign-up body: the new member's names, contact details, country and location, referral code,
 * request meta, gender and social-login identity. Several facts have two fields (name and
 * firstName, mobile and phone, countryIso and countryIsoCode, socialLogin and socialType), and
 * each is serialized under its own key, so a caller fills whichever the receiving call reads.
 */
package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.socials.models.LocationResponse

/**
 * All fields default to null, so a caller sets only those its sign-up path has.
 */
data class RegisterUserRequest(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("referralCode")
    var referralCode: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("vendorCode")
    var vendorCode: String? = null,
    @SerializedName("countryIso")
    var countryIso: String? = null,
    @SerializedName("location")
    var location: LocationResponse? = null,
    @SerializedName("meta")
    var meta: MetaRequest? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("socialId")
    var socialId: String? = null,
    @SerializedName("socialLogin")
    var socialLogin: String? = null,
    @SerializedName("countryIsoCode")
    var countryIsoCode: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("socialType")
    var socialType: String? = null
)
