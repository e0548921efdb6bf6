/*
 * Maps seven space-separated position strings to enum constants, with kotlinx.serialization and
 * Gson annotations that carry identical text so both libraries read and write the same values.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TimerPosition(private val value: String) {

    /**
     * The wire strings contain spaces, so each constant needs its annotation to match.
     */
    @SerialName("LEFT TOP")
    @SerializedName("LEFT TOP")
    LEFT_TOP("LEFT TOP"),

    @SerialName("LEFT BOTTOM")
    @SerializedName("LEFT BOTTOM")
    LEFT_BOTTOM("LEFT BOTTOM"),

    @SerialName("RIGHT TOP")
    @SerializedName("RIGHT TOP")
    RIGHT_TOP("RIGHT TOP"),

    @SerialName("RIGHT BOTTOM")
    @SerializedName("RIGHT BOTTOM")
    RIGHT_BOTTOM("RIGHT BOTTOM"),

    @SerialName("MIDDLE TOP")
    @SerializedName("MIDDLE TOP")
    MIDDLE_TOP("MIDDLE TOP"),

    @SerialName("MIDDLE BOTTOM")
    @SerializedName("MIDDLE BOTTOM")
    MIDDLE_BOTTOM("MIDDLE BOTTOM"),

    /**
     * The wire value MIDDLE decodes to CENTER, so this name differs from its text.
     */
    @SerialName("MIDDLE")
    @SerializedName("MIDDLE")
    CENTER("MIDDLE");
}
