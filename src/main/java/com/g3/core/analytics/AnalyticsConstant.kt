package com.g3.core.analytics

import com.g3.core.G3Core

/** The prefix of the analytics page names and ids: the vendor's code. */
class AnalyticsConstant {
    companion object {
        val prefix: String get() = G3Core.getInstance().vendorConfig?.vendorCode.orEmpty()
        val pageIdPrefix: String get() = prefix
    }
}
