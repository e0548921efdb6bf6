package com.ixdaro.ecommerce.scratchcard.data

/**
 * The card layouts the remote scratch card config names in its "layout" field.
 */
enum class ScratchCardLayoutTypes(val layout: String) {
    SCRATCH_CARD_LAYOUT_1("layout1"),
    SCRATCH_CARD_LAYOUT_2("layout2")
}
