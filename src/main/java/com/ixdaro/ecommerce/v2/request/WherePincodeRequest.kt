package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

/**
 * The filter of the cities-by-pincode lookup: the pincodes to look up.
 */
data class WherePincodeRequest(
    @SerializedName("where")
    var whereConditions: Where? = null
) {
    data class Where(
        @SerializedName("pincode")
        var wherePlainRequest: List<Int>? = null
    )
}
