package com.ixdaro.ecommerce.v2.product.models

import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType

/** The free-gift lookup a discount's free products ask for: by category when their type says so, else by product ids. */
fun String?.toFreeProductType(): FreeProductType =
    if (equals("category", ignoreCase = true)) FreeProductType.CATEGORY_FREE_PRODUCT else FreeProductType.SINGLE_PRODUCT

/** The free-gift lookup of a discount's free products of [type] (as [toFreeProductType]). */
fun getFreeProductType(type: String?): FreeProductType = type.toFreeProductType()
