package com.ixdaro.ecommerce.ptscreens.questionnaire.route

import com.ixdaro.ecommerce.base.BaseViewModel
import javax.inject.Inject

/** View model of the period tracker route screen (bound in the app's view model map). */
class PTRouteViewModel @Inject constructor(repository: PTRouteRepository) : BaseViewModel()
