package com.ixdaro.ecommerce.product.branch

import javax.inject.Inject

/** The Branch analytics the G3 cart's view model is given (it calls no member of it). */
class BranchAnalytics @Inject constructor()
