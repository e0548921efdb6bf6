/*
 * Creates a new integer state that starts at the product's shade count, and counts a missing shade
 * list as zero.
 */
package com.g3.pdp_ui.composable

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

import com.g3.core.data.model.product.ProductResponse

private class ShadeCountProvider(
    private val response: ProductResponse,
) : () -> MutableIntState {
    override fun invoke(): MutableIntState =
        mutableIntStateOf(response.shades.orEmpty().size)
}
