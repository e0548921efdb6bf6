package com.ixdaro.ecommerce.ptscreens.setting

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import javax.inject.Inject

/** View model of the period tracker settings (bound in the app's view model map). */
class PTSettingViewModel @Inject constructor(repository: PTSettingRepository, prefs: SharedPreferencesManager) : BaseViewModel()
