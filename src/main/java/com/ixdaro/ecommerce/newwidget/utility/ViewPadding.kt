/*
 * Four nullable paddings; unlike ViewMargin, each side must be passed.
 */
package com.ixdaro.ecommerce.newwidget.utility

data class ViewPadding(
    val leftPadding: Int?,
    val topPadding: Int?,
    val rightPadding: Int?,
    val bottomPadding: Int?
)
