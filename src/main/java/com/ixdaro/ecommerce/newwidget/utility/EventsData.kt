package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.constants.Constants
import java.io.Serializable

/**
 * A widget's tracking: whether it is a fixed or a recommendation-filled widget ([type]), which
 * widget and variant it is, the recommendation key and value it was served under, and the page
 * and section it is reported in. [tagShownStatus] is set once the widget's children are known.
 */
data class EventsData(
    @SerializedName("type")
    val type: Constants.DS_WIDGET_TYPE? = null,
    @SerializedName("widgetId")
    val widgetId: String? = null,
    @SerializedName("widgetName")
    val widgetName: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("variant")
    val variant: String? = null,
    @SerializedName("subVariant")
    val subVariant: String? = null,
    @SerializedName("dsKey")
    val dsKey: String? = null,
    @SerializedName("dsValue")
    val dsValue: String? = null,
    @SerializedName("dsPage")
    val dsPage: String? = null,
    @SerializedName("showTags")
    val showTags: Boolean? = null,
    @SerializedName("trackingId")
    val trackingId: String? = null,
    @SerializedName("pageName")
    val pageName: String? = null,
    @SerializedName("sectionName")
    val sectionName: String? = null,
    @SerializedName("tagShownStatus")
    var tagShownStatus: String? = null,
    @SerializedName("adobeEventData")
    val adobeEventData: AdobeEventData? = null,
    @SerializedName("adobeData")
    val adobeData: AdobeData? = null,
    /** The widget's own texts, picture and link as a g3 page hands them, and whether it shows. */
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("isEnabled")
    val isEnabled: Boolean? = null
) : Serializable {
    /** The widget's kind ([type]), as the bag reports it. */
    val widgetType: Constants.DS_WIDGET_TYPE? get() = type
}
