package com.g3.core.navigation

/** Asks to be told when the product [productId] in [shadeName] is back in stock. */
data class PDPNotifyMe(val productId: String?, val shadeName: String?, val isClubMembership: Boolean? = null) : NavigationDestination() {
    /** For a product that is (or is not) a glamm club membership. */
    constructor(productId: String?, isClubMembership: Boolean?) : this(productId, null, isClubMembership)
}
