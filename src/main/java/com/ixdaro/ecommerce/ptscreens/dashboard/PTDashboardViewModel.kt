package com.ixdaro.ecommerce.ptscreens.dashboard

import com.ixdaro.ecommerce.base.BaseViewModel
import javax.inject.Inject

/** View model of the period tracker dashboard (bound in the app's view model map). */
class PTDashboardViewModel @Inject constructor(repository: PTDashboardRepository) : BaseViewModel()
