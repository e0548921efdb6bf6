package com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought

import com.ixdaro.ecommerce.v2.product.models.Product

/** The product page holding the recently viewed / routine row: told when a routine product is picked. */
interface PDPInteractor {
    fun onRoutineProductClicked(routineProduct: Product)
}
