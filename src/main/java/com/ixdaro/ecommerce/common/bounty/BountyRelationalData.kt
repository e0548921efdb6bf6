/*
 * Holds bounty vendor data as Gson reads it from JSON under the serialized names, nested four
 * levels deep: a map of vendors, each with brand images and meta, and the meta holds
 * mystery-reward styling. Every class is a @Parcelize data class, so the whole tree can be put in
 * a Bundle or Intent. All fields are nullable with null defaults, so keys missing from the JSON
 * stay null.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Root of the tree, where vendorCode maps a string key to its vendor. vendorDetails returns that
 * same map, not a copy, so a change made through either name shows in both.
 */
@Parcelize
data class BountyRelationalData(
    @SerializedName("vendorCode")
    var vendorCode: HashMap<String, BountyVendorDetails>? = null
) : Parcelable{

    /** The vendors by vendor code ([vendorCode]), as the good points coupons widget reads them. */
    val vendorDetails: HashMap<String, BountyVendorDetails>?
        get() = vendorCode

    /**
     * One vendor's entry; any field may be null, so readers must check brandImage and meta before
     * reaching into them.
     */
    @Parcelize
    data class BountyVendorDetails(
        @SerializedName("brandImage")
        var brandImage: BountyBrandImage? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("meta")
        var meta: BountyVendorMeta? = null
    ) : Parcelable
    {
        // Image strings for a vendor's brand; the two banner fields are kept apart for logged-in
        // users and logged-in guests, and nothing here picks between them.
        @Parcelize
        data class BountyBrandImage(
            @SerializedName("frontendLogo")
            var frontendLogo: String? = null,
            @SerializedName("backendLogo")
            var backendLogo: String? = null,
            @SerializedName("favicon")
            var favicon: String? = null,
            @SerializedName("bannerForLoggedInUser")
            var bannerForLoggedInUser: String? = null,
            @SerializedName("bannerForLoggedInGuest")
            var bannerForLoggedInGuest: String? = null
        ) : Parcelable

        // Vendor display settings; brandColor and logo just return primaryColor and brandLogo as
        // they stand, so setting those vars changes what the aliases give.
        @Parcelize
        data class BountyVendorMeta(
            @SerializedName("site")
            var site: String? = null,
            @SerializedName("appURL")
            var appURL: String? = null,
            @SerializedName("primaryColor")
            var primaryColor: String? = null,
            @SerializedName("secondaryColor")
            var secondaryColor: String? = null,
            @SerializedName("brandLogo")
            var brandLogo: String? = null,
            @SerializedName("mysteryReward")
            var mysteryReward: BountyMysteryRewards? = null
        ) : Parcelable {

            /** The brand's colour (primaryColor), as the bounty's reward cards read it. */
            val brandColor: String? get() = primaryColor

            /** The brand's logo (brandLogo), as the bounty's reward cards read it. */
            val logo: String? get() = brandLogo

            /**
             * Mystery-reward styling with its own primaryColor and brandLogo, separate from the
             * meta fields of the same names.
             */
            @Parcelize
            data class BountyMysteryRewards(
                @SerializedName("primaryColor")
                var primaryColor: String? = null,
                @SerializedName("backgroundColor")
                var backgroundColor: String? = null,
                @SerializedName("brandLogo")
                var brandLogo: String? = null,
                @SerializedName("g3Logo")
                var g3Logo: String? = null,
                @SerializedName("logoSkeleton")
                var logoSkeleton: String? = null,
                @SerializedName("headerLogo")
                var headerLogo: String? = null
            ) : Parcelable
        }
    }
}
