package com.ixdaro.ecommerce.newwidget.utility

/** The tracking values of a dynamic widget's response: its variant, the source it came from and its key. */
data class EventParams(
    val variant: String?,
    val source: String?,
    val dsKey: String?
)
