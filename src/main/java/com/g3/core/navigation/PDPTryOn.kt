package com.g3.core.navigation

/** Opens the virtual try-on camera on the product; [shadeType] 2 (a combo) opens the combo try-on. */
data class PDPTryOn(val productId: String, val productSlug: String?, val shadeType: Int?) : NavigationDestination()
