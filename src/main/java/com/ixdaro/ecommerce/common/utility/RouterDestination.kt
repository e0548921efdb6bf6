/*
 * Checks whether a route string or route JSON names one of the router's known destinations; a URL
 * string is first turned into its destination with resolveDestination.
 */
package com.ixdaro.ecommerce.common.utility

import android.net.Uri
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.resolveDestination
import org.json.JSONObject

/**
 * Gives (whether the destination is known, the destination); null gives (false, ""), and text that
 * is not a URL is looked up as it stands.
 */
inline fun String?.toRouterPair() =
    this?.let { content ->
        if(content.isUrl()) {
            val uri = Uri.parse(content)
            resolveDestination(content, uri).let {
                (it in Router.destinations) to it
            }
        } else{
            Router.destinations.contains(content) to content
        }
    } ?: (false to "")

inline fun JSONObject?.isRouterDestination() = this != null && has("destination") && this.optString("destination") in Router.destinations
