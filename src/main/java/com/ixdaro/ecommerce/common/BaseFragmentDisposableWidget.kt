package com.ixdaro.ecommerce.common

import com.ixdaro.ecommerce.base.BaseFragmentDisposable

/**
 * A widget-page screen whose subscriptions end with it (BaseFragmentDisposable).
 */
abstract class BaseFragmentDisposableWidget : BaseFragmentDisposable()
