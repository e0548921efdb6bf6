/*
 * Holds one similar-items title and whether it is currently selected.
 */
package com.ixdaro.ecommerce.newwidget

data class ViewSimilarTitle(var title: String, var isSelected: Boolean)
