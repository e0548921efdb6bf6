package com.ixdaro.ecommerce.newwidget.utility

/** An item of the unlock-special-price upsell widget (UnlockSpecialPricedUpsellWidgetParams.items). */
class UpsellItem
