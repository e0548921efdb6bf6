/*
 * Holds one experiment variant's config for Gson: each field reads the same-named JSON key and
 * stays null when that key is absent.
 */
package com.ixdaro.ecommerce.product.checkout

import com.google.gson.annotations.SerializedName

data class CreateOrderExperimentVariantConfigData (

  @SerializedName("experimentName") val experimentName : String? = null,
  @SerializedName("firebaseDataType") val firebaseDataType : String? = null,
  @SerializedName("firebaseKey") val firebaseKey : String? = null,
  @SerializedName("urlQueryKey") val urlQueryKey : String? = null
)
