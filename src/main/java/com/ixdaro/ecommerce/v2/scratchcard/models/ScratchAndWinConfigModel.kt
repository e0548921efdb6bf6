/*
 * Holds a set of strings for a scratch-and-win configuration, read from JSON by Gson, each
 * property mapped from the key named in its SerializedName annotation; the class has no logic of
 * its own.
 */
package com.ixdaro.ecommerce.v2.scratchcard.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String that defaults to null, so callers must handle absent values.
 * The JSON key comes from the annotation, so renaming a Kotlin property keeps the wire format only
 * while the annotation string stays unchanged.
 */
data class ScratchAndWinConfigModel(
    @SerializedName("scratchAndWinImage") val scratchAndWinImage: String? = null,
    @SerializedName("unScratchedImageFull") val unScratchedImageFull: String? = null,
    @SerializedName("unScratchedImage") val unScratchedImage: String? = null,
    @SerializedName("expiredScratchCardImage") val expiredScratchCardImage: String? = null,
    @SerializedName("redeemedScratchCardImage") val redeemedScratchCardImage: String? = null,
    @SerializedName("scratchCardDetailDiscount") val scratchCardDetailDiscount: String? = null,
    @SerializedName("scratchCardDetailRefund") val scratchCardDetailRefund: String? = null,
    @SerializedName("scratchCardDetailMGXOPoints") val scratchCardDetailMGXOPoints: String? = null,
    @SerializedName("scratchCardNotActiveMessage") val scratchCardNotActiveMessage: String? = null,
    @SerializedName("scratchCardShopNowCTA") val scratchCardShopNowCTA: String? = null,
    @SerializedName("scratchCardExpiresOnPlaceHolder") val scratchCardExpiresOnPlaceHolder: String? = null,
    @SerializedName("scratchCardUnlocksOnPlaceHolder") val scratchCardUnlocksOnPlaceHolder: String? = null,
    @SerializedName("scratchCardNoDataText") val scratchCardNoDataText: String? = null,
    @SerializedName("scratchCardShopNowRouter") val scratchCardShopNowRouter: String? = null,
    @SerializedName("scratchCardScratchedBG") val scratchCardScratchedBG: String? = null,
    @SerializedName("scratchCardScratchedBGFull") val scratchCardScratchedBGFull: String? = null,
    @SerializedName("couponCode") val couponCode: String? = null,
    @SerializedName("scratchAndWin") val scratchAndWin: String? = null,
    @SerializedName("closeDetails") val closeDetails: String? = null,
    @SerializedName("tapToScratch") val tapToScratch: String? = null
)
