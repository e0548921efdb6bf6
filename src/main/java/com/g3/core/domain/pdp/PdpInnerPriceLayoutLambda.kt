/*
 * Holds a function object that returns its String argument unchanged.
 */
package com.g3.core.domain.pdp

internal object PdpInnerPriceLayoutLambda : (String) -> String {
    override fun invoke(it: String) = it
}
