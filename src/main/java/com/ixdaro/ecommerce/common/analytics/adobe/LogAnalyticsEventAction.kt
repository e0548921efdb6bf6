/*
 * Sends one analytics event through Adobe MobileCore when invoked. It picks state or action
 * tracking by comparing type with the AdobeAnalytics constants, then logs the event name and the
 * params as JSON.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.adobe.marketing.mobile.MobileCore
import com.google.gson.Gson
import com.orhanobut.logger.Logger

class LogAnalyticsEventAction (
    private val type: Int,
    private val eventName: String,
    private val params: MutableMap<String, String>
) : () -> Unit {

    override fun invoke() {
        logEvent()
    }

    private fun  logEvent() {
        if (type == AdobeAnalytics.pageViewTrackingType) {
            AdobeAnalytics.reportSuite?.let {
                if (it.isNotBlank()) {
                    // A non-blank reportSuite is added to params before trackState sends it, which
                    // also changes the caller's map.
                    params.put("myapp.bottombarexperimentvariant", it)
                }
            }
            MobileCore.trackState(eventName, params)
        } else if (type == AdobeAnalytics.ctaTrackingType) {
            MobileCore.trackAction(eventName, params)
        }
        // This log line runs even when type matches neither constant and nothing is sent.
        Logger.i("AdobeAnalytic EventName : $eventName  --> ${Gson().toJson(params)}")
    }
}
