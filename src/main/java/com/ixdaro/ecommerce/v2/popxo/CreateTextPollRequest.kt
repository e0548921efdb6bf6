package com.ixdaro.ecommerce.v2.popxo

import com.google.gson.annotations.SerializedName

/** A poll to create: its question ([title]), topic and options (texts, or the uploaded images' urls). */
data class CreateTextPollRequest(
    @SerializedName("vendorCode")
    val vendorCode: String?,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("topic")
    val topic: String,
    @SerializedName("isPublic")
    val isPublic: Boolean,
    @SerializedName("options")
    val options: List<PollOptionRequest>?,
    @SerializedName("title")
    val title: String
)

/** One option of a poll to create. */
data class PollOptionRequest(
    @SerializedName("text")
    val text: String
)

/** An option row of the poll form: the text typed so far, and whether the shopper may remove the row. */
data class TextPollItem(
    var text: String = "",
    val isRemovable: Boolean = false
)
