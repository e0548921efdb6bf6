package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName

/** What a widget's items are, named on the wire ([value]) by the "key"/"widgetType" of its data. */
enum class WidgetDataType(val value: String) {
    @SerializedName("product")
    PRODUCT("product"),

    @SerializedName("collection")
    COLLECTION("collection"),

    @SerializedName("coupon")
    COUPON("coupon"),

    @SerializedName("pages")
    PAGES("pages"),

    @SerializedName("lookbook")
    LOOKBOOK("lookbook"),

    @SerializedName("influencer")
    INFLUENCER("influencer"),

    @SerializedName("dailyTips")
    DAILY_TIPS("dailyTips"),

    @SerializedName("userLevel")
    USER_LEVEL("userLevel"),

    @SerializedName("giftCard")
    GIFT_CARD("giftCard"),

    @SerializedName("bountyRewards")
    BOUNTY_REWARDS("bountyRewards")
}
