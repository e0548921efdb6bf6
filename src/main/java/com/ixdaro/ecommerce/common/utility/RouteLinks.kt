package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.json.JSONObject

/** Opens [uri] in another app the shopper picks, under the chooser title [title]. */
fun openExternalLink(context: Context, uri: Uri, title: String) {
    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), title))
}

/** Whether the route names a destination to open. */
fun JSONObject.hasValidDestination(): Boolean = optString("destination").isNotBlank()
