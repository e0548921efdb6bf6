package com.ixdaro.ecommerce.v2.popxo.model

import com.google.gson.annotations.SerializedName

/**
 * Page of polls. The "data" key is read into pollItem, and both the list and its entries may be
 * null.
 */
data class PollsResponse(
	@SerializedName("count")
	var count: Int? = null,
	@SerializedName("data")
	var pollItem: List<PollItem?>? = null
) {
	/** The page's polls, as the community repository reads them. */
	val polls: List<PollItem?>? get() = pollItem
}
