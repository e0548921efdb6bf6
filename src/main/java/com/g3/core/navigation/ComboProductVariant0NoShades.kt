package com.g3.core.navigation

/** Tells that the combo has no other shade to pick. */
data class ComboProductVariant0NoShades(val productId: String?, val isClubMembership: Boolean?) : NavigationDestination()
