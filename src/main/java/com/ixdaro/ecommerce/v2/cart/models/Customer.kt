/*
 * Holds a customer id that Gson reads and writes under the JSON key id.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class Customer (
	@SerializedName("id")
	val id: String? = null
)
