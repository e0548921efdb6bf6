/*
 * Four optional margins; each side is null unless given.
 */
package com.ixdaro.ecommerce.newwidget.utility

data class ViewMargin(
    val leftMargin: Int? = null,
    val topMargin: Int? = null,
    val rightMargin: Int? = null,
    val bottomMargin: Int? = null
)
