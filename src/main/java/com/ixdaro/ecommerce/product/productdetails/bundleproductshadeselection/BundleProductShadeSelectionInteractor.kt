package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import android.os.Parcelable
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * What the bundle's shade-selection part tells the product page that hosts it: the shades offered
 * for a child (the list the page's shade picker opens with), the keys of the chosen products, and the
 * stock state the page's add-to-bag follows. Parcelable, as the page hands it over with the part.
 */
interface BundleProductShadeSelectionInteractor : Parcelable {
    fun onShadeStockResult(inStock: Boolean, shouldShowViewSimilar: Boolean)
    fun onShadeProductIdSelected(productId: List<String?>)
    fun onShadeListChanged(shadeSelectListener: ShadeSelectedListener, shadeList: Resource<ProductResponse?>)

    /** The shade part's name for [onShadeListChanged]. */
    fun onSimilarProductsResult(shadeSelectListener: ShadeSelectedListener, shadeList: Resource<ProductResponse?>) =
        onShadeListChanged(shadeSelectListener, shadeList)

    /** The shade part's name for [onShadeProductIdSelected]. */
    fun onSelectedProductKeysUpdated(productKeys: List<String?>) = onShadeProductIdSelected(productKeys)

    /** A combo with a child still unchosen cannot go to the bag, as with a shade out of stock. */
    fun onSelectionStateChanged(isCombo: Boolean, hasProductWithoutSelection: Boolean = false) {
        if (isCombo) onShadeStockResult(!hasProductWithoutSelection, false)
    }
}
