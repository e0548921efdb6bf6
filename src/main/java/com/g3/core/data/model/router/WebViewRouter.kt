package com.g3.core.data.model.router

import kotlinx.serialization.Serializable

/** Where a tapped item opens in the in-app browser. */
@Serializable
data class WebViewRouter(
    val url: String,
)
