/*
 * The fragment's only step of its own is having the app component inject its fields during
 * onCreate, after the base class's onCreate has run.
 */
package com.ixdaro.ecommerce.product.lookbook

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** Host of a look's details pages. */
class LookBookDetailsParentFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }
}
