/*
 * Applies the result of a wishlist add or remove to the product page. On success it reports
 * analytics and rebuilds the page rows with the new wishlist flag, and on error it only clears
 * loading. Every result is then forwarded on the wishlist flow, after any row update.
 */
package com.g3.core.viewmodel.product

import com.g3.core.analytics.PDPAnalytics
import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.pdp.PdpShades
import com.g3.core.navigation.pdp.PDPNavigationData
import com.g3.core.util.network.NetworkResult

internal suspend fun modifyProductInWishlist(
    resource: NetworkResult<String>,
    data: PDPNavigationData,
    model: PdpViewModel
) {
    when(resource) {
        is NetworkResult.Success -> {
            // The direction comes from the navigation data, not the result body: true reports an
            // add, false a removal.
            if (data.isAddProductToWishlist) {
                PDPAnalytics.instance.onAddToWishlist(model.currentProduct())
            } else {
                PDPAnalytics.instance.onRemoveFromWishlist(model.currentProduct())
            }
            // A missing row list becomes empty, so a Success with no rows is emitted.
            val rows = model.rowsState.value.data ?: listOf()
            val newData = rows.map { row ->
                when(row.type) {
                    // This row takes the new wishlist flag and always shows the icon; a value that
                    // is not a PdpInnerPriceLayout gives a row with a null value.
                    PdpRowItemType.PDP_INNER_PRICE_LAYOUT -> {
                        val priceLayout = row.value as? PdpInnerPriceLayout
                        PdpRow(
                            PdpRowItemType.PDP_INNER_PRICE_LAYOUT,
                            priceLayout?.copy(
                                inWishlist = data.isAddProductToWishlist,
                                showWishlistIcon = true
                            )
                        )
                    }
                    PdpRowItemType.PDP_SHADES -> {
                        val shadeData = row.value as? PdpShades
                        PdpRow(
                            PdpRowItemType.PDP_SHADES,
                            shadeData?.copy(
                                shades = shadeData.shades.map { shadeProd ->
                                    shadeProd.copy(
                                        isInWishlist = shadeProd.isInWishlist
                                    )
                                }
                            )
                        )
                    }
                    else -> {
                        // All other rows pass through as the same objects.
                        row
                    }
                }
            }
            model.rowsFlow.emit(NetworkResult.Success(newData))
            model.setLoading(false)

        }
        is NetworkResult.Error -> {
            model.setLoading(false)
        }
        else ->  {
            // do nothing
        }
    }
    // Runs for every result, including ones that are neither Success nor Error.
    model.wishlistFlow.emit(resource)
}
