package com.ixdaro.ecommerce.xowall

/** A watch-and-learn video of the product the wall is shown for; the wall's promo (YouTube) widget lists them. */
class PromoMediaData
