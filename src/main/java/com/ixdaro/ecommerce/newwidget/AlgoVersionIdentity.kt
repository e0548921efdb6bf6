package com.ixdaro.ecommerce.newwidget

/**
 * Identity function for the upsell algo version.
 * Behaviour: returns the algoVersion string unchanged.
 */
internal class AlgoVersionIdentity : (String) -> String {
    /**
     * Passed to letIfNotBlank so that a non-blank algoVersion is kept as it is.
     */
    override fun invoke(algoVersion: String): String = algoVersion
    companion object { val instance = AlgoVersionIdentity() }
}
