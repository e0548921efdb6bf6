package com.ixdaro.ecommerce.common.data.local.model

import com.google.gson.annotations.SerializedName

/**
 * A widget's meta: its call to action, how many banners it shows (0 or less: no cap) and the
 * weight in percent given to the manual order over the personalised one.
 */
data class WidgetMeta(
    @SerializedName("ctaName")
    var ctaName: String? = null,
    @SerializedName("manualWeightage")
    var manualWeightage: Int? = null,
    @SerializedName("maxBanners")
    var maxBanners: Int? = null,
    /** The widget's look, as a JSON text (parseUiObject reads it). */
    @SerializedName("uiConfig")
    var uiConfig: String? = null,
    /** Where the widget's items come from ("adobe": an Adobe Target recommendation) and its settings as a JSON text. */
    @SerializedName("widgetPlatform")
    var widgetPlatform: String? = null,
    @SerializedName("widgetMeta")
    var widgetMeta: String? = null,
    /** The widget's data as a JSON text: an API widget's url and header, a photoslurp widget's queryparams. */
    @SerializedName("data")
    var data: String? = null,
    /** The widget's place on its page (0: first). */
    @SerializedName("displayOrder")
    var displayOrder: Int? = null
) {
    fun getCTAName(): String? = ctaName
}
