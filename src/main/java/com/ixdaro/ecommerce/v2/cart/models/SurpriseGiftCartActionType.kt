package com.ixdaro.ecommerce.v2.cart.models

/** What a cart's surprise gift banner does when tapped, by the type string its action carries. */
enum class SurpriseGiftCartActionType(val type: String) {
    SHOW_PRODUCTS_MODAL_DYNAMIC("showProductsModalDynamic")
}
