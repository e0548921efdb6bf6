/*
 * Writes the unlock payable value into the map that the shared reference currently holds.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import kotlin.jvm.internal.Ref

class ShoppingBagUnlockPayable(private val ref: Ref.ObjectRef<MutableMap<String, String>>) {
    fun setUnlockPayable(it: String) {
        ref.element.put("myapp.unlockpayable", it)
    }
}
