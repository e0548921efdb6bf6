package com.ixdaro.ecommerce.common

import com.ixdaro.ecommerce.base.BaseFragmentViewModel

/**
 * A widget-page screen that runs on a view model (BaseFragmentViewModel).
 */
abstract class BaseFragmentViewModelWidget : BaseFragmentViewModel()
