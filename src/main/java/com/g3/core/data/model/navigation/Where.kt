package com.g3.core.data.model.navigation

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Filter parameters for a navigation query.
 *
 * @property statusId The status ID to filter by (defaults to 1).
 * @property slug The slug to filter by.
 */
@Serializable
data class Where(

  /**
   * The slug to filter by.
   */
  @SerializedName("slug", alternate = [])
  val slug: String?,

  /**
   * The status ID to filter by.
   *
   * Defaults to `1`.
   */
  @SerializedName("statusId", alternate = [])
  val statusId: Int = 1,

  )
