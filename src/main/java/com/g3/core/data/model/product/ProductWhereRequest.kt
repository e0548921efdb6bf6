/*
 * Holds four nullable product fields that Gson and kotlinx.serialization both read and write under
 * the same JSON key names.
 */
package com.g3.core.data.model.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each dotted name is one flat JSON key, not a nested object; the id field carries a map of string
 * lists.
 */
@Keep
@Serializable
data class ProductWhereRequest(
    @SerializedName("productMeta.displaySiteWide")
    @SerialName("productMeta.displaySiteWide")
    val productMetaDisplaySiteWide: Boolean?,
    @SerializedName("urlManager.url")
    @SerialName("urlManager.url")
    val urlManagerUrl: String?,
    @SerializedName("id")
    @SerialName("id")
    val id: HashMap<String, List<String>>?,
    @SerializedName("sku")
    @SerialName("sku")
    val sku: String?
)
