package com.ixdaro.ecommerce.common.utility

import android.view.View
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import java.util.Locale

/** The view of [containerId] in the fragment's activity that a snackbar sits above; null for -1 or when absent. */
fun Fragment.findAnchorView(containerId: Int): View? =
    if (containerId == -1) null else activity?.findViewById(containerId)

/**
 * The extra request keys of a product page's add to bag: the code of the coupon applied to the product
 * (matched by its tag) when there is one.
 */
fun getAddToCartParams(productResponse: ProductResponse?, mPrefs: SharedPreferencesManager): HashMap<String, Any> {
    val params = hashMapOf<String, Any>()
    val product = productResponse?.firstProduct() ?: return params
    App.getAppliedCoupons()?.firstOrNull { it.productTag == product.productTag }?.couponCode?.let {
        params["couponCode"] = it
    }
    return params
}

/**
 * The identifier a listing's add to bag of [product] goes under: the member's consumer id when signed in, else the
 * guest cart's hash (the identifier the cart use case sends); null for a guest with no cart yet.
 */
fun getProductIdentifier(product: Product, mPrefs: SharedPreferencesManager): String? =
    if (mPrefs.isUserLoggedIn) mPrefs.consumerId else mPrefs.hash

/** A name as an analytics key: lower case, each run of other characters than letters and digits one "_". */
fun String.toAnalyticsKey(): String =
    trim().lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "_").trim('_')

/** Where a mini product page was opened from, as the add-to-bag and product page sources name it (null when unknown). */
fun MiniPDPCalledFrom?.toProductAddedFrom(): String? = this?.name?.lowercase(Locale.ROOT)

/** The app's Snowplow tracker; null until the app has set it up (nothing is then tracked). */
fun snowplowTracker() = App.trackerController
