package com.ixdaro.ecommerce.product.branch

import javax.inject.Inject

/** The Branch attribution events of the cart; the cart's view model is handed it and sends none yet. */
class BranchAnalytics @Inject constructor()
