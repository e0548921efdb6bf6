/*
 * An account page whose only addition to its base fragment is injection from the app component,
 * which runs right after the base onCreate.
 */
package com.ixdaro.ecommerce.product.myaccount.account

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** The account page of My Account. */
class AccountFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }
}
