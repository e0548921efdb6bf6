/*
 * Holds one delivery address as the server sends and receives it: Gson maps each field by its
 * serialized name, and Parcelize lets the object be passed between Android components. Most
 * derived properties are plain read-only aliases of stored fields, while trimmedCountryCode,
 * fullPhoneNumber and formattedMobile reshape the phone parts. formatAddress builds the one-line
 * display text, choosing one of two field sets by isIndia(mPref). normalize changes the text
 * fields in place, so a later formatAddress call sees the trimmed values and leaves out the ones
 * it blanked.
 */
package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.isIndia
import com.ixdaro.ecommerce.v2.request.MetaRequest
import kotlinx.android.parcel.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor for
 * the class; defaultFlag is kept as text ("false" by default) and read as a boolean through
 * isDefaultFlagTrue.
 */
@Parcelize
data class AddressResponse(
    @SerializedName("addressNickName")
    var addressNickName: String? = null,
    @SerializedName("buildingNumber")
    var buildingNumber: String? = null,
    @SerializedName("cityId")
    var cityId: String? = null,
    @SerializedName("cityName")
    var cityName: String? = null,
    @SerializedName("countryId")
    var countryId: String? = null,
    @SerializedName("countryName")
    var countryName: String? = null,
    @SerializedName("defaultFlag")
    var defaultFlag: String? = "false",
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("flatNumber")
    var flatNumber: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("addressId")
    var addressId: String? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("landmark")
    var landmark: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("meta")
    var meta: MetaRequest? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,
    @SerializedName("societyName")
    var societyName: String? = null,
    @SerializedName("stateId")
    var stateId: String? = null,
    @SerializedName("stateName")
    var stateName: String? = null,
    @SerializedName("selected")
    var selected: Boolean? = false,
    @SerializedName("zipcode")
    var zipcode: String? = null,
    @SerializedName("consumerName")
    var consumerName: String? = null,
    @SerializedName("statusId")
    var statusId: Int? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("area")
    var area: String? = null,
    @SerializedName("apartment")
    var apartment: String? = null,
    @SerializedName("uiTemplate")
    var uiTemplate: String? = null,
    @Transient
    @SerializedName("isAddressEdited")
    var isEdited: Boolean = false,
    @SerializedName("addressType")
    var addressType: String? = null
): Parcelable{

    /** Whether this is the chosen address ([selected] under the name the address screens set). */
    var isSelected: Boolean?
        get() = selected
        // A Kotlin property named isSelected gets a setter called setSelected, the same JVM name
        // as the setter of selected, so this setter is renamed to keep the two apart.
        @JvmName("setIsSelected") set(value) { selected = value }
    // Strips surrounding spaces and then one leading plus, so " +91 " gives "91"; a null
    // countryCode stays null.
    val trimmedCountryCode: String?
        get() = countryCode?.trim()?.removePrefix("+")

    // locationText, phone and nameText return their stored field unchanged, so each is null
    // exactly when that field is.
    val locationText: String?
        get() = location

    val phone: String?
        get() = phoneNumber

    val nameText: String?
        get() = name

    /** The guest's access token and one-time password, sent with the address of a guest's order (cleared before paying). */
    @SerializedName("authToken")
    var authToken: String? = null

    @SerializedName("otp")
    var otp: String? = null

    /** The phone number with its country code ("+91…"); the number alone without a code. */
    val fullPhoneNumber: String?
        get() = phoneNumber?.let { number -> trimmedCountryCode?.takeIf { it.isNotBlank() }?.let { "+$it$number" } ?: number }

    /** The mobile as payment partners take it: its last ten digits, without country code or spaces. */
    val formattedMobile: String?
        get() = phoneNumber?.filter { it.isDigit() }?.takeLast(10)

    /** Tidies the address's text parts before they are shown: each trimmed, a blank one dropped (null). */
    fun normalize() {
        // Each field is trimmed first, then ifBlank turns an empty result into null, so " Pune "
        // becomes "Pune" and "   " becomes null; apartment, area and countryName are not in this
        // list and keep any spaces.
        name = name?.trim()?.ifBlank { null }
        phoneNumber = phoneNumber?.trim()?.ifBlank { null }
        flatNumber = flatNumber?.trim()?.ifBlank { null }
        societyName = societyName?.trim()?.ifBlank { null }
        location = location?.trim()?.ifBlank { null }
        landmark = landmark?.trim()?.ifBlank { null }
        cityName = cityName?.trim()?.ifBlank { null }
        stateName = stateName?.trim()?.ifBlank { null }
        zipcode = zipcode?.trim()?.ifBlank { null }
    }

    /** The first word of the addressee's name. */
    fun getFirstName(): String? = name?.trim()?.substringBefore(' ')

    /** The addressee's name after its first word ("" for a one-word name). */
    fun getLastName(): String? = name?.trim()?.substringAfter(' ', "")

    // Kotlin's toBoolean is true only for "true" in any letter case, so "TRUE" reads as true,
    // while "yes", "1" and a null defaultFlag read as false.
    val isDefaultFlagTrue: Boolean
        get() = try {
            defaultFlag?.toBoolean() ?: false
        } catch (e: Exception) {
            false
        }

     // Collects the non-blank parts in a fixed order and joins them with ", ", so a null or
     // whitespace-only part leaves no empty slot; with flatNumber "12", location "MG Road",
     // cityName "Pune" and the rest blank, the India layout gives "12, MG Road, Pune", and an
     // address with no parts gives "".
     fun formatAddress(mPref: SharedPreferencesManager): String {
        val addressList = ArrayList<String>()
        // The India layout uses flat, society, location, landmark, city, state and zipcode; the
        // other layout uses apartment, area, location, city and country, and never the state or
        // zipcode.
        if (isIndia(mPref)) {
            if (!flatNumber.isNullOrBlank()) {
                addressList.add(flatNumber.orEmpty())
            }
            if (!societyName.isNullOrBlank()) {
                addressList.add(societyName.orEmpty())
            }
            if (!locationText.isNullOrBlank()) {
                addressList.add(locationText.orEmpty())
            }
            if (!landmark.isNullOrBlank()) {
                addressList.add(landmark.orEmpty())
            }
            if (!cityName.isNullOrBlank()) {
                addressList.add(cityName.orEmpty())
            }
            if (!stateName.isNullOrBlank()) {
                addressList.add(stateName.orEmpty())
            }
            if (!zipcodeValue.isNullOrBlank()) {
                addressList.add(zipcode.orEmpty())
            }
            if (!none.isNullOrBlank()) {
                addressList.add(none.orEmpty())
            }
        } else {
            if (!apartment.isNullOrBlank()) {
                addressList.add(apartment.orEmpty())
            }
            if (!area.isNullOrBlank()) {
                addressList.add(area.orEmpty())
            }
            if (!location.isNullOrBlank()) {
                addressList.add(location.orEmpty())
            }
            if (!cityName.isNullOrBlank()) {
                addressList.add(cityName.orEmpty())
            }
            if (!countryName.isNullOrBlank()) {
                addressList.add(countryName.orEmpty())
            }
        }
        return addressList.joinToString(", ")
    }

    // Falls back to id only when addressId is null, so an empty addressId is still returned in
    // preference to id.
    val addressIdOrId: String?
        get() = addressId ?: id

    val zipcodeValue: String?
        get() = zipcode

    val flatNumberValue: String?
        get() = flatNumber

    val idValue: String?
        get() = id

    // A cityId of "12" gives 12, and a null cityId gives 0.
    val cityIdInt: Int
        get() = cityId?.toInt() ?: 0

    val none: String?
        get() = null

    val emailAddress: String?
        get() = email

    val defaultFlagText: String?
        get() = defaultFlag

    // Turns a null nickname into "", so callers always get a non-null String.
    val addressNickNameOrEmpty: String
        get() = addressNickName ?: ""
}
