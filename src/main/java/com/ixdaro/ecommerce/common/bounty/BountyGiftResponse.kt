/*
 * Gson-mapped, Parcelable model of a gift list response: a count plus a list of gift entries, each
 * with a nested display value that holds an optional banner image. Every constructor field is
 * nullable and defaults to null, so a JSON key that is absent leaves its field null. Each gift
 * entry also carries a mutable selection flag that lives outside the constructor.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from constructor properties only, so body properties are
 * left out.
 */
@Parcelize
data class BountyGiftResponse (
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("data")
    val bountyGiftList: List<BountyGiftData>? = null
): Parcelable {

    /**
     * isSelected sits in the class body, so equals, hashCode and copy ignore it, and a copy starts
     * with it at true. Because of IgnoredOnParcel, an unparcelled entry also comes back with true.
     */
    @Parcelize
    data class BountyGiftData(
        @SerializedName("_id")
        val _id: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("vendorCode")
        val vendorCode: String? = null,
        @SerializedName("value")
        val value: BountyGiftValue? = null,
        @SerializedName("statusId")
        val statusId: Int? = null,
        @SerializedName("createdAt")
        val createdAt: String? = null,
        @SerializedName("updatedAt")
        val updatedAt: String? = null
    ): Parcelable {
        // UI-only flag, not serialized or parcelled
        @IgnoredOnParcel
        var isSelected: Boolean = true

        /** The UI flag (isSelected) as the gift list reads it: the gift still offers "claim now". */
        var initialized: Boolean
            get() = isSelected
            set(value) {
                // initialized has no backing field of its own and only reads and writes
                // isSelected.
                isSelected = value
            }

        @Parcelize
        data class BountyGiftValue(
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("subType")
            val subType: String? = null,
            @SerializedName("header")
            val header: String? = null,
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("footer")
            val footer: String? = null,
            @SerializedName("giftImage")
            val giftImage: BountyGiftImage? = null
        ): Parcelable {

            @Parcelize
            data class BountyGiftImage(
                @SerializedName("banner")
                val banner: String? = null
            ): Parcelable
        }
    }
}
