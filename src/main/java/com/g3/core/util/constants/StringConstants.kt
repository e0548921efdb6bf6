package com.g3.core.util.constants

/** Names of the stores and themes the core's models and configs use. */
class StringConstants {
    companion object {
        const val BRAND_MODE_STORE = "brandMode"
        const val store = "store"
        const val defaultTheme = "default"

        fun luxeMode(): String = "luxe"
        fun defaultMode(): String = "default"
    }
}
