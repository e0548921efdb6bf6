/*
 * Injectable ViewModel with no constructor dependencies, holding a private list of untyped items
 * that lives as long as the ViewModel.
 */
package com.ixdaro.ecommerce.product.category

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class AnalyticsStateViewModel @Inject constructor() : ViewModel() {
    private var items = ArrayList<Any>()
}
