package com.ixdaro.ecommerce.newwidget

/**
 * Identity function for reward news strings.
 * Behaviour: returns the input string unchanged.
 */
internal class RewardNewsIdentity : (String) -> String {
    /**
     * Passed where a String mapper is needed and the value must stay as it is.
     */
    override fun invoke(it: String): String = it
    companion object { val instance = RewardNewsIdentity() }
}
