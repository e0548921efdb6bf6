/*
 * Lists the timer placements a widget can request. Gson maps each JSON string, such as "LEFT TOP",
 * to its constant, and value holds the same text.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.mulitmediasinglebanner

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class TimerPosition(val value: String) {
    @SerializedName("LEFT TOP")
    LEFTTOP("LEFT TOP"),
    @SerializedName("LEFT BOTTOM")
    LEFTBOTTOM("LEFT BOTTOM"),
    @SerializedName("RIGHT TOP")
    RIGHTTOP("RIGHT TOP"),
    @SerializedName("RIGHT BOTTOM")
    RIGHTBOTTOM("RIGHT BOTTOM"),
    @SerializedName("MIDDLE TOP")
    MIDDLETOP("MIDDLE TOP"),
    @SerializedName("MIDDLE BOTTOM")
    MIDDLEBOTTOM("MIDDLE BOTTOM"),
    @SerializedName("MIDDLE")
    CENTER("MIDDLE")
}
