package com.g3.core.navigation

/** Asks to be told when the product [productId] in [shadeName] is back in stock. */
data class PDPNotifyMe(val productId: String?, val shadeName: String?) : NavigationDestination()
