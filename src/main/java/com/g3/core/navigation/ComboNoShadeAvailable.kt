package com.g3.core.navigation

/** Tells that the combo has no other shade to pick. */
data class ComboNoShadeAvailable(val productId: String?, val isClubMembership: Boolean?) : NavigationDestination()
