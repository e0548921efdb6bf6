/*
 * Holds a nullable choice and its label, read from JSON by Gson or kotlinx.serialization.
 */
package com.g3.core.data.model.product.review

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AnswersLabel (@SerializedName("choice") val choice: String?,
                    @SerializedName("label") val label : String?)
