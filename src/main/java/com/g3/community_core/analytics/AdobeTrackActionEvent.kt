package com.g3.community_core.analytics

/**
 * Only linkPageName must be passed; every other field defaults to an empty string. Both ctaname and ctaName exist as separate
 * fields, so setting one leaves the other empty. Numeric values such as gmv, mrp and noOfProducts
 * are held as strings.
 */
data class AdobeTrackActionEvent(
    val ctaname: String = "",
    val linkPageName: String,
    val cta: String = "",
    val newLinkPageName: String = "",
    val subSection: String = "",
    val assetType: String = "",
    val newAssetType: String = "",
    val pageLocation: String = "",
    val adobeEvent: String = "",
    val productString: String = "",
    val ctaName: String = "",
    val couponCode: String = "",
    val eligibleOffer: String = "",
    val noOfProducts: String = "",
    val gmv: String = "",
    val mrp: String = "",
    val cartDiscount: String = "",
    val glammPointsApplied: String = "",
    val netPayable: String = "",
    val stockStatus: String = "",
    val productRating: String = "",
    val widgetName: String = "",
    val bankName: String = "",
    val selectedPaymentMethod: String = "",
    val sharingProperty:String = "",
    val propertyName:String = "",
    val sharingPlatform:String = "",
    val message:String = "",
    val quickiesCat:String = "",
    val quickiesCardName:String = "",
    val postType:String = "",
    val postId:String = "",
    val viewType:String = "",
    val videoTitle:String = "",
    val position: String = "",
    val referralCode:String = "",
    val linkPagePath: String = "",
    val linkName: String = "",
    val linkSection: String = "",
    val pageName: String = "",
    val applicationSectionName: String = "",
    val siteSection: String = "",
    val applicationSection: String = "",
    val customEvars: String = ""
)
