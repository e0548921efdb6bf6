package com.ixdaro.ecommerce.scratchcard.viewmodel

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.scratchcard.ScratchCardRepository
import javax.inject.Inject

/** The view model of the scratch card screens, over their repository and the member's preferences. */
class ScratchCardViewModel @Inject constructor(
    private val scratchCardRepository: ScratchCardRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel()
