package com.ixdaro.ecommerce.common.deeplink

import android.net.Uri
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.router.Router
import org.json.JSONObject
import javax.inject.Inject

/**
 * Opens a deep link in the screen that received it: a link address goes through the app's link paths
 * (handleDeepLink), else the link's data, the app's route JSON (destination, action, ...), through the router.
 */
class BranchDeepLinkReceiver @Inject constructor() {

    fun processDeepLink(data: Uri?, linkParams: JSONObject, activity: BaseActivityCustomer, source: String) {
        if (data != null) {
            activity.handleDeepLink(data.pathSegments, data)
        } else {
            Router.openJsonString(activity, linkParams.toString())
        }
    }
}
