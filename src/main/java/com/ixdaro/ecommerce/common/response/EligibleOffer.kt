package com.ixdaro.ecommerce.common.response

/** The offer a cart line qualifies for, as the cart answer names it (the cart rows carry it; nothing reads it yet). */
class EligibleOffer
