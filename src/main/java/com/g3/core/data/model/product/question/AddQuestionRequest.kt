package com.g3.core.data.model.product.question

import com.g3.core.util.settings.Settings
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The request model for add a new question to product.
 */

@Serializable
data class AddQuestionRequest(

    @SerializedName("isAnonymous")
    val isAnonymous: Boolean? = false,

    @SerializedName("country")
    val country: String? = Settings.getCountry(),

    @SerializedName("languages")
    val languages: List<String>? = listOf(Settings.getLanguage()),

    @SerializedName("post")
    val post: String? = null,

    @SerializedName("vendorCode")
    val vendorCode: String? = Settings.getVendorCode(),

    @SerializedName("sku")
    var sku: String? = null

)
