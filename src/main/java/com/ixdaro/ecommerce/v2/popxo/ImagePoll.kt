/*
 * One image poll option, with its image sent as base64 text.
 */
package com.ixdaro.ecommerce.v2.popxo

import com.google.gson.annotations.SerializedName

data class ImagePoll(
    @SerializedName("image_poll")
    var imagePoll: Boolean,
    @SerializedName("base64_image")
    var base64Image: String?
)
