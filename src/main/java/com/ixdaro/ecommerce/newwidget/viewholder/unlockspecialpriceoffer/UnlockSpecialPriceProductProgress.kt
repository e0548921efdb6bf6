/*
 * Turns a Double progress into the Float lambda the indicator reads.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

class UnlockSpecialPriceProductProgress(private val value: Double) : () -> Float {
    override operator fun invoke() = value.toFloat()
}
