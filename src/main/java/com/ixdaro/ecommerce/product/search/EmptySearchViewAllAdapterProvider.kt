/*
 * Creates a new EmptySearchViewAllAdapter on every call and can be used within this file as a ()
 * -> EmptySearchViewAllAdapter factory.
 */
package com.ixdaro.ecommerce.product.search

import com.ixdaro.ecommerce.product.search.emptyview.EmptySearchViewAllAdapter

private object EmptySearchViewAllAdapterProvider : () -> EmptySearchViewAllAdapter  {
    override fun invoke(): EmptySearchViewAllAdapter {
        return EmptySearchViewAllAdapter()
    }
}
