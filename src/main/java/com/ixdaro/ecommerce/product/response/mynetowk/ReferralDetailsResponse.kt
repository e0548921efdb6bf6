/*
 * Holds a total, a list of ReferralDetails and limit and skip counts, read from JSON keys of the
 * same names.
 */
package com.ixdaro.ecommerce.product.response.mynetowk

import com.google.gson.annotations.SerializedName

data class ReferralDetailsResponse(

    @field:SerializedName("total")
	private var total: Int? = 0,

    @field:SerializedName("data")
	private var data: List<ReferralDetails>? = null,

    @field:SerializedName("limit")
	private var limit: Int? = 0,

    @field:SerializedName("skip")
	private var skip: Int? = 0
) {
	/**
	 * Replaces the data-class toString and quotes each value, so total 3 with no data prints
	 * ReferralDetails{total = '3',data = 'null',...}.
	 */
	override fun toString(): String{
		return "ReferralDetails{" + 
			"total = '" + total + '\'' + 
			",data = '" + data + '\'' + 
			",limit = '" + limit + '\'' + 
			",skip = '" + skip + '\'' + 
			"}"
	}
}
