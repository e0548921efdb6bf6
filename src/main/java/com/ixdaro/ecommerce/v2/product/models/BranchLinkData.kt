/*
 * Gson model for link payload fields, where every field is an optional string defaulting to null.
 * The @field: target puts each SerializedName on the backing field, where Gson reads it.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class BranchLinkData(

	@field:SerializedName("action")
	val action: String? = null,

	@field:SerializedName("destination")
	val destination: String? = null,

	@field:SerializedName("discountCode")
	val discountCode: String? = null,

	@field:SerializedName("ids")
	val ids: String? = null,

	@field:SerializedName("slug")
	val slug: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("url")
	val url: String? = null
)
