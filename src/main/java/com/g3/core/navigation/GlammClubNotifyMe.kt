package com.g3.core.navigation

/** Asks to be told when the glamm club product [productId] in [shadeName] can be bought. */
data class GlammClubNotifyMe(val productId: String?, val shadeName: String?, val isRedirect: Boolean = false) : NavigationDestination() {
    /** Whether the sign-up [isRedirect]s elsewhere. */
    constructor(productId: String?, isRedirect: Boolean) : this(productId, null, isRedirect)
}
