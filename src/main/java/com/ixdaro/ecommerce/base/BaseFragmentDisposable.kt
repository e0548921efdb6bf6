/*
 * Provides subclasses with a CompositeDisposable that is cleared, before the parent's teardown,
 * whenever the view is destroyed, so it can be reused by the next view.
 */
package com.ixdaro.ecommerce.base

import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragmentDisposable : BaseFragmentCustomer() {
    protected val disposables: CompositeDisposable = CompositeDisposable()

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
