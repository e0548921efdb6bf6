/*
 * Wraps a function, so a share URL string given to invoke is passed on to it unchanged.
 */
package com.ixdaro.ecommerce.social.communityxo.viewmodel

internal class GetShareUrlForXoCallback(private val function: (String) -> Unit): Function1<String, Unit> {

    override fun invoke(it: String) {
        deliverShareUrl(it)
    }

    private fun deliverShareUrl(it: String) {
        function(it)
    }

}
