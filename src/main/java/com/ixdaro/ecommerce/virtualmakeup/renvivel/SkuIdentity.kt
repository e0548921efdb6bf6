/*
 * Stateless function object that returns its string unchanged, for places that expect a
 * String-to-String mapping.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

object SkuIdentity : (String) -> String {
    override fun invoke(it: String): String = it
}
