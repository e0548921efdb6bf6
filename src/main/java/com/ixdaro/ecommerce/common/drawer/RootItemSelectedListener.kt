package com.ixdaro.ecommerce.common.drawer

import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail

/**
 * Hears the side menu's rows: a top-level row chosen ([onRootItemSelected]) or any row that opens its
 * destination ([onItemSelected]).
 */
interface RootItemSelectedListener {

    fun onItemSelected(item: BottomNavMenuDetail)

    fun onRootItemSelected(item: BottomNavMenuDetail)
}
