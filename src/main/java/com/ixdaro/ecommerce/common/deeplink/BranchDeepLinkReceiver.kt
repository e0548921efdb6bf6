package com.ixdaro.ecommerce.common.deeplink

import android.net.Uri
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.orhanobut.logger.Logger
import org.json.JSONObject
import javax.inject.Inject

/**
 * Opens a deep link a widget hands over as Branch link data: the link [uri], else the link its params name (Branch's
 * "$deeplink_path", "$canonical_url" or a plain "url"), is routed like any app link (IxdaRoLinkReceiver's
 * handleDeepLink). [source] is the screen it was tapped on.
 */
class BranchDeepLinkReceiver @Inject constructor() {

    fun handleDeepLink(uri: Uri?, params: JSONObject?, activity: BaseActivityCustomer, source: String) {
        val link = uri ?: params?.let { linkOf(it) }?.let { Uri.parse(it) } ?: return
        Logger.d("Deep link from $source: $link")
        activity.handleDeepLink(link.pathSegments, link)
    }

    /** The same, as the glamm studio's screens call it. */
    fun processDeepLink(uri: Uri?, params: JSONObject?, activity: BaseActivityCustomer, source: String) =
        handleDeepLink(uri, params, activity, source)

    private fun linkOf(params: JSONObject): String? =
        listOf("\$deeplink_path", "\$canonical_url", "url").map { params.optString(it) }.firstOrNull { it.isNotBlank() }
}
