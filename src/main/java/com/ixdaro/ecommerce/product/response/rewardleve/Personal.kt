/*
 * Holds sales, sales needed and maximum sales as nullable doubles, plus a description, and
 * ResponseRewardLevel uses it for its personal, circle and company entries.
 */
package com.ixdaro.ecommerce.product.response.rewardleve

import com.google.gson.annotations.SerializedName

data class Personal(

        @field:SerializedName("maxSales")
        private var maxSales: Double? = 0.0,

        @field:SerializedName("salesNeeded")
        private var salesNeeded: Double? = 0.0,

        @field:SerializedName("sales")
        private var sales: Double? = 0.0,

        @field:SerializedName("description")
        private var description: String? = null
)
