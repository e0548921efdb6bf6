/*
 * Describes one level: personal, circle and company sales counts, a type, a level number, a
 * description and an image.
 */
package com.ixdaro.ecommerce.product.response.rewardleve

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.model.MediaUrl

/**
 * Every parameter has a default, so missing keys leave the counts at 0 and the rest null, and the
 * JSON key image fills mediaUrl.
 */
data class LevelDetailsItem(

    @field:SerializedName("circleSales")
    private var circleSales: Int = 0,

    @field:SerializedName("companySales")
    private var companySales: Int = 0,

    @field:SerializedName("type")
    private var type: String? = null,

    @field:SerializedName("level")
    private var level: Int = 0,

    @field:SerializedName("personalSales")
    private var personalSales: Int = 0,

    @field:SerializedName("description")
    private var description: String? = null,

    @field:SerializedName("image")
    private var mediaUrl: MediaUrl? = null
)
