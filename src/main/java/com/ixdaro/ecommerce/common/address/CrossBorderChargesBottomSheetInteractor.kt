package com.ixdaro.ecommerce.common.address

/** The address screen behind the cross-border charges sheet: proceeding with the new charges ends its flow. */
interface CrossBorderChargesBottomSheetInteractor {
    fun finishAddressFlow()
}
