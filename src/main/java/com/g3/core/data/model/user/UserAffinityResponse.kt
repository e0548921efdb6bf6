/*
 * Holds a user's affinity profile read from JSON: category, brand, marketing channel, concern,
 * ingredient and segment lists, plus price, discount and segment-ordering strings. Every field is
 * nullable and defaults to null, so a missing key leaves that field null.
 */
package com.g3.core.data.model.user

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both the kotlinx and Gson annotations map categoryAffinity and brandAffinity onto the shorter
 * property names, so either parser reads the same keys.
 */
@Serializable
data class UserAffinityResponse(
    @SerialName("categoryAffinity")
    @SerializedName(value = "categoryAffinity", alternate = [])
    val category: List<String>? = null,
    @SerialName("brandAffinity")
    @SerializedName(value = "brandAffinity", alternate = [])
    val brand: List<String>? = null,
    @SerializedName(value = "price", alternate = [])
    val price: String? = null,
    @SerializedName(value = "discount", alternate = [])
    val discount: String? = null,
    @SerializedName(value = "marketingChannel", alternate = [])
    val marketingChannel: List<String>? = null,
    @SerializedName(value = "concern", alternate = [])
    val concern: List<String>? = null,
    @SerializedName(value = "ingredients", alternate = [])
    val ingredients: List<String>? = null,
    @SerializedName(value = "userSegment", alternate = [])
    val userSegment: List<String>? = null,
    @SerializedName(value = "orderBySegment", alternate = [])
    val orderBySegment: String? = null
)
