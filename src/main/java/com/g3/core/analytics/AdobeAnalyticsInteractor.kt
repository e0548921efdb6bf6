package com.g3.core.analytics

/** Where the product page was opened from, as the host app reports it for the page's Adobe events. */
data class PdpSourceData(val source: String?)

/** What the host app tells the product page's analytics. */
object AdobeAnalyticsInteractor {
    private var data: PdpSourceData? = null

    fun setData(data: PdpSourceData?) {
        this.data = data
    }

    fun getData(): PdpSourceData? = data
}
