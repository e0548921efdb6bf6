package com.g3.core.data.model.navigation

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Navigation API response model.
 */
@Serializable
data class NavigationResponse(

  /**
   * Navigation detail entries.
   */
  @SerializedName("details", alternate = [])
  val details: List<NavigationDetailResponse>?,

  /**
   * Identifier of the navigation.
   */
  @SerializedName("id", alternate = [])
  val id: String?,

  /**
   * Slug of the navigation.
   */
  @SerializedName("slug", alternate = [])
  val slug: String?
)
