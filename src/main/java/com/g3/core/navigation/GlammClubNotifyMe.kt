package com.g3.core.navigation

/** Asks to be told when the glamm club product [productId] in [shadeName] can be bought. */
data class GlammClubNotifyMe(val productId: String?, val shadeName: String?) : NavigationDestination()
