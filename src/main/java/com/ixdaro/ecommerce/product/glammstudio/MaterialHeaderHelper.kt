/*
 * Replaces a SmoothRefreshLayout's header with a MaterialHeader tinted in the app's accent colour.
 * @JvmStatic lets Java callers use it as a static method without going through INSTANCE.
 */
package com.ixdaro.ecommerce.product.glammstudio

import androidx.core.content.ContextCompat

import com.ixdaro.ecommerce.R

import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.extra.header.MaterialHeader
import me.dkzwm.widget.srl.indicator.IIndicator

object MaterialHeaderHelper {

    @JvmStatic
    fun applyHeader(smoothRefreshLayout: SmoothRefreshLayout) {
        val header = MaterialHeader<IIndicator>(smoothRefreshLayout.context)
        header.setColorSchemeColors(
            ContextCompat.getColor(
                smoothRefreshLayout.context,
                R.color.colorAccent
            )
        );
        smoothRefreshLayout.setHeaderView(header);
    }
}
