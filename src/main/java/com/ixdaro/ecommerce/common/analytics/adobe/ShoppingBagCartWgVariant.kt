/*
 * Puts the cart variant value into whichever map the shared reference holds at call time.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import kotlin.jvm.internal.Ref

class ShoppingBagCartWgVariant(private val ref: Ref.ObjectRef<MutableMap<String, String>>) {

    fun setCartWgVariant(it: String) {
        ref.element.put("myapp.cartwgvariant", it)
    }
}
