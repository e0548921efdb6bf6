package com.ixdaro.ecommerce.superMaria.models

import androidx.compose.ui.text.AnnotatedString

/**
 * The order streak widget's texts as the app prepares them for display: the prefix before a
 * reward's progress text, the "valid till" line and the coupon line.
 */
data class SuperMariaTexts(
    val prefix: String = "",
    val validTillText: AnnotatedString = AnnotatedString(""),
    val copyText: AnnotatedString = AnnotatedString("")
)
