/*
 * Gson request body for creating an image poll, using the snake_case keys shown; every field
 * defaults to null except app_version, which must be passed.
 */
package com.ixdaro.ecommerce.v2.popxo

import com.google.gson.annotations.SerializedName

data class CreateImagePollRequest(
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("is_anonymous")
    var isAnonymous: Boolean? = null,
    @SerializedName("options")
    var options: List<ImagePoll>? = null,
    @SerializedName("poll_text")
    var pollText: String? = null,
    @SerializedName("auth_token")
    var authToken: String? = null,
    @SerializedName("app_version")
    var app_version: Int
)
