// Stand-in for the Adobe Experience Platform mobile SDK's Identity extension and its callback types
// (AdobeCallback, AdobeCallbackWithError, AdobeError; not served by any registry): the device's
// Experience Cloud ID is made once per process and handed out, and getUrlVariables answers the
// adobe_mc query value a web page reads it from (time stamp, ECID and organisation id).
package com.adobe.marketing.mobile

import java.io.Serializable
import java.net.URLEncoder
import kotlin.random.Random

interface AdobeCallback<T> {
    fun call(value: T)
}

interface AdobeCallbackWithError<T> : AdobeCallback<T> {
    fun fail(error: AdobeError?)
}

class AdobeError private constructor(val errorName: String, val errorCode: Int) : Serializable {
    companion object {
        @JvmField val UNEXPECTED_ERROR = AdobeError("general.unexpected", 0)
        @JvmField val CALLBACK_TIMEOUT = AdobeError("general.callback.timeout", 1)
        @JvmField val CALLBACK_NULL = AdobeError("general.callback.null", 2)
        @JvmField val EXTENSION_NOT_INITIALIZED = AdobeError("general.extension.not.initialized", 11)
    }
}

object Identity {

    /** The organisation the ids belong to, as the app's Adobe configuration names it. */
    @JvmStatic
    var orgId: String = ""

    private val ecid: String by lazy {
        (1..38).joinToString("") { Random.nextInt(10).toString() }
    }

    @JvmStatic
    fun getExperienceCloudId(callback: AdobeCallback<String?>) {
        callback.call(ecid)
    }

    @JvmStatic
    fun getUrlVariables(callback: AdobeCallback<String?>) {
        val value = "TS=${System.currentTimeMillis() / 1000}|MCMID=$ecid|MCORGID=$orgId"
        callback.call("adobe_mc=" + URLEncoder.encode(value, "UTF-8"))
    }
}
