/*
 * Carries server-supplied styling for scratch-card screens and turns its single layout key into
 * layout-specific sizing values. Gson fills the constructor properties by their JSON keys, and
 * Parcelize lets the object travel in a Bundle or Intent. Every other member is a getter with no
 * backing field that compares layout with the layout 1 and layout 2 constants of
 * ScratchCardLayoutTypes on each read. Most getters return Android dimension resource ids for a
 * view to resolve; one returns a float ratio and one a visibility int. A null or unrecognised
 * layout takes the final branch.
 */
package com.ixdaro.ecommerce.scratchcard.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.scratchcard.data.ScratchCardLayoutTypes.SCRATCH_CARD_LAYOUT_1
import com.ixdaro.ecommerce.scratchcard.data.ScratchCardLayoutTypes.SCRATCH_CARD_LAYOUT_2
import kotlinx.parcelize.Parcelize

/**
 * Every constructor property is nullable and defaults to null, so callers need a fallback for each
 * one. Colours, images and texts stay as raw strings and are not parsed here. Only these
 * constructor properties are written to the Parcel, so the derived getters are recomputed from
 * layout after unparcelling.
 */
@Parcelize
data class ScratchCardUiConfig(
    @SerializedName("layout")
    val layout: String?=null,
    @SerializedName("pageTitle")
    val pageTitle: String?=null,
    @SerializedName("pageTopBannerImage")
    val pageTopBannerImage: String?=null,
    @SerializedName("scratchedCardImage")
    val scratchedCardImage: String?=null,
    @SerializedName("scratchedCouponTextColor")
    val scratchedCouponTextColor: String?=null,
    @SerializedName("scratchedListingImage")
    val scratchedListingImage: String?=null,
    @SerializedName("scratchedModalBackgroundColor")
    val scratchedModalBackgroundColor: String?=null,
    @SerializedName("scratchedModalBackgroundImage")
    val scratchedModalBackgroundImage: String?=null,
    @SerializedName("scratchedModalCTAtitle")
    val scratchedModalCTAtitle: String?=null,
    @SerializedName("scratchedModalDescription")
    val scratchedModalDescription: String?=null,
    @SerializedName("scratchedModalHeaderImage")
    val scratchedModalHeaderImage: String?=null,
    @SerializedName("scratchedModalRedirection")
    val scratchedModalRedirection: String?=null,
    @SerializedName("scratchedPointsTextColor")
    val scratchedPointsTextColor: String?=null,
    @SerializedName("unscratchedCardImage")
    val unscratchedCardImage: String?=null,
    @SerializedName("unscratchedExpiryTextColor")
    val unscratchedExpiryTextColor: String?=null,
    @SerializedName("unscratchedListingImage")
    val unscratchedListingImage: String?=null,
    @SerializedName("redeemedScratchCardListingImage")
    val redeemedScratchCardListingImage: String?=null,
    @SerializedName("expiredScratchedCardListingImage")
    val expiredScratchedCardListingImage: String?=null,
    @SerializedName("lockedScratchCardListingImage")
    val lockedScratchCardListingImage: String?=null,
    @SerializedName("scratchedListingWonTextImage")
    val scratchedListingWonTextImage: String?=null,
    @SerializedName("surpriseGiftHeaderImage")
    val surpriseGiftHeaderImage: String?=null,
    @SerializedName("surpriseGiftCenterImage")
    val surpriseGiftCenterImage: String?=null,
    @SerializedName("surpriseGiftTextColor")
    val surpriseGiftTextColor: String?=null,
    @SerializedName("surpriseGiftHiddenMessage")
    val surpriseGiftHiddenMessage: String?=null,
    @SerializedName("surpriseGiftRevealedMessage")
    val surpriseGiftRevealedMessage: String?=null,
    @SerializedName("showTapToScratch")
    val showTapToScratch: Boolean?=null
):Parcelable{
    // Dimension resources chosen by card layout; any layout other than layout 1 uses the layout 2 value unless stated otherwise.
    val dimen42sdpOr59sdp: Int
    get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._42sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._59sdp else R.dimen._59sdp

    // Values are resource ids, not pixels, so resolve them through Resources, for example with
    // getDimensionPixelSize. When layout equals the layout 1 key this yields R.dimen._8sdp. With
    // the layout 2 key, null or any other string it yields R.dimen._14sdp.
    val dimen8sdpOr14sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._8sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._14sdp else R.dimen._14sdp

    // Returns a text-size resource id rather than a view size, so it belongs on a text size once
    // resolved. Layout 1 gives the 21 variant and every other value gives the 30 variant.
    val dimen21sspOr30ssp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._21_g3_ssp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._30_g3_ssp else R.dimen._30_g3_ssp

    val dimen65sdpOr24sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._65sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._24sdp else R.dimen._24sdp

    // Layout 1 is tested first. If both layout constants held the same string, the layout 1 value
    // would win here and in every sibling getter.
    val dimen41sdpOr44sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._41sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._44sdp else R.dimen._44sdp

    val dimen19sdpOr7sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._19sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._7sdp else R.dimen._7sdp

    val dimen43sdpOr51sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._43sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._51sdp else R.dimen._51sdp

    val dimen76sdpOr89sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._76sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._89sdp else R.dimen._89sdp

    val dimen18sspOr27ssp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._18_g3_ssp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._27_g3_ssp else R.dimen._27_g3_ssp

    // Unlike its neighbours this is a plain float, not a resource id. It is 0.17f for layout 1 and
    // 0f for layout 2, null or unknown layouts.
    val layoutRatio: Float
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) 0.17f else if (layout == SCRATCH_CARD_LAYOUT_2.layout) 0f else 0f

    val dimen60sdpOr44sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._60sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._44sdp else R.dimen._44sdp

    val dimen29sdpOr8sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._29sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._8sdp else R.dimen._8sdp

    val dimen20sspOr25ssp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._20_g3_ssp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._25_g3_ssp else R.dimen._25_g3_ssp

    val dimen28sdpOr67sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._28sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._67sdp else R.dimen._67sdp

    // Shares R.dimen._42sdp with dimen42sdpOr59sdp for layout 1, but the other layouts differ:
    // _25sdp here against _59sdp there. The two getters are therefore not interchangeable.
    val dimen42sdpOr25sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._42sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._25sdp else R.dimen._25sdp

    val dimen62sdpOr12sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._62sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._12sdp else R.dimen._12sdp

    val dimen12sspOr15ssp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._12_g3_ssp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._15_g3_ssp else R.dimen._15_g3_ssp

    val dimen156sdpOr14sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._156sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._14sdp else R.dimen._14sdp

    val dimen63sdpOr114sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._63sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._114sdp else R.dimen._114sdp

    val dimen34sdpOr17sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._34sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._17sdp else R.dimen._17sdp

    val dimen50sdpOr8sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._50sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._8sdp else R.dimen._8sdp

    val dimen10sdpOr31sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._10sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._31sdp else R.dimen._31sdp

    // The only getter with three distinct outcomes. Layout 1 gives R.dimen._8sdp and layout 2
    // gives R.dimen._22sdp. Null or any unrecognised string falls through to R.dimen._38sdp, so a
    // new layout string gets layout 2 values everywhere except here.
    val dimen8sdpOr22sdpOr38sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._8sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._22sdp else R.dimen._38sdp

    // View.GONE (8) for layout 1, View.VISIBLE (0) otherwise
    val layoutVisibility: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) 8 else if (layout == SCRATCH_CARD_LAYOUT_2.layout) 0 else 0

    val dimen56sdpOr91sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._56sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._91sdp else R.dimen._91sdp

    // For layout 1 this returns the same R.dimen._10sdp as dimen10sdpOr31sdp. For other layouts
    // the two diverge: _16sdp here against _31sdp there.
    val dimen10sdpOr16sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._10sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._16sdp else R.dimen._16sdp

    val dimen39sspOr46ssp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._39_g3_ssp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._46_g3_ssp else R.dimen._46_g3_ssp

    val dimen70sdpOr17sdp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._70sdp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._17sdp else R.dimen._17sdp

    val dimen13sspOr20ssp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._13_g3_ssp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._20_g3_ssp else R.dimen._20_g3_ssp

    // Like the rest, this getter reads layout on every call. A copy made with a different layout
    // through the data class copy function reports the new values at once.
    val dimen10sspOr17ssp: Int
        get() = if (layout == SCRATCH_CARD_LAYOUT_1.layout) R.dimen._10_g3_ssp else if (layout == SCRATCH_CARD_LAYOUT_2.layout) R.dimen._17_g3_ssp else R.dimen._17_g3_ssp
}
