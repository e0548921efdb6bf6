package com.ixdaro.ecommerce.common.address

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import javax.inject.Inject

/** View model of the cross-border charges sheet (bound in the app's view model map). */
class CrossBorderChargesViewModel @Inject constructor(prefs: SharedPreferencesManager) : BaseViewModel()
