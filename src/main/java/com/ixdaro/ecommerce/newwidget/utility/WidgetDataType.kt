package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName

/** What a widget's items are, named on the wire by the "key"/"widgetType" of its data. */
enum class WidgetDataType {
    @SerializedName("product")
    PRODUCT,

    @SerializedName("collection")
    COLLECTION,

    @SerializedName("coupon")
    COUPON,

    @SerializedName("pages")
    PAGES,

    @SerializedName("lookbook")
    LOOKBOOK,

    @SerializedName("influencer")
    INFLUENCER,

    @SerializedName("dailyTips")
    DAILY_TIPS,

    @SerializedName("userLevel")
    USER_LEVEL,

    @SerializedName("giftCard")
    GIFT_CARD,

    @SerializedName("bountyRewards")
    BOUNTY_REWARDS
}
