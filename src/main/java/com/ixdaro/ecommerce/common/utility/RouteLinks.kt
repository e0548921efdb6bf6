package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.google.gson.Gson
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.DestinationObject
import org.json.JSONObject

/** Opens [uri] in another app the shopper picks, under the chooser title [title]. */
fun openExternalLink(context: Context, uri: Uri, title: String) {
    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), title))
}

/** Whether the route names a destination to open. */
fun JSONObject.hasValidDestination(): Boolean = optString("destination").isNotBlank()

/** This route JSON with each key also under its lower-case name, the spelling the router reads (gridcount, destinationtab). */
fun JSONObject.toRouterJson(): JSONObject = JSONObject(toString()).also { json ->
    keys().forEach { key -> (key as String).lowercase().let { if (!json.has(it)) json.put(it, opt(key)) } }
}

/** This link as an address a browser opens (https for a scheme-relative one); null when it is none. */
fun String?.toValidUrl(): String? = this?.trim()?.let { if (it.startsWith("//")) "https:$it" else it }?.takeIf { URLUtil.isValidUrl(it) }

/** The launch intent of the installed app [packageName]; null when it is not installed. */
fun Context.getPackageLaunchIntent(packageName: String): Intent? = packageManager.getLaunchIntentForPackage(packageName)

/**
 * Any parse failure is logged and reported as null, so callers only need a null check.
 */
fun getDestinationObject(destString: String): DestinationObject? {
    return try {
        // Fields absent from the JSON keep the values Gson gives them, so routes that need a slug,
        // URL or data still check for null.
        Gson().fromJson(destString, DestinationObject::class.java)
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
        null
    }
}

/** The destination a menu item's route (its JSON) names; null when it is none. */
fun parseDestination(url: String): DestinationObject? = getDestinationObject(url)

/** The destination a bottom-navigation menu's route names (its JSON); null when it is none. */
fun getDestinationFromRoute(route: String): DestinationObject? = getDestinationObject(route)

/** The destination a profile menu's route names (CommunityInfluencerProfileFragment); null when it is none. */
fun destinationFromRoute(route: String): DestinationObject? = getDestinationObject(route)

/** The destination this route JSON names (a profile menu entry's, ResourceObserver); null when it is none. */
fun String.toDestinationObject(): DestinationObject? = getDestinationObject(this)
