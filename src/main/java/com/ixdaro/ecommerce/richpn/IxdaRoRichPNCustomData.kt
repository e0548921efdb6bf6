package com.ixdaro.ecommerce.richpn

import com.google.gson.annotations.SerializedName

/**
 * The app's own part of a rich push ("mg_custom_payload" in the push's custom data): the title's and text's colours
 * (#RRGGBB) and sizes (sp), the sound (the channel it plays on) and the group the notification joins.
 */
data class IxdaRoRichPNCustomData(
    @SerializedName("titleColor")
    val titleColor: String? = null,
    @SerializedName("textColor")
    val textColor: String? = null,
    @SerializedName("titleSize")
    val titleSize: Int? = null,
    @SerializedName("textSize")
    val textSize: Int? = null,
    @SerializedName("sound")
    val sound: String? = null,
    @SerializedName("group")
    val group: String? = null
) {
    /** The group the notification joins (none when the payload names none). */
    fun groupKey(): String? = group?.takeIf { it.isNotBlank() }
}
