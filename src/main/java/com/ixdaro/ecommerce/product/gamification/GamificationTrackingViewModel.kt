package com.ixdaro.ecommerce.product.gamification

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import javax.inject.Inject

/** The view model of the contests' tracking screen, over its repository and the member's preferences. */
class GamificationTrackingViewModel @Inject constructor(
    private val gamificationTrackingRepository: GamificationTrackingRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel()
