package com.g3.core.data.model.widget

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A widget's texts, and the data its description carries (products, categories). */
@Serializable
data class CommonDetails(
    val title: String? = null,
    val description: String? = null,
    val shortDescription: String? = null,
    val descriptionData: List<JsonElement>? = null,
)
