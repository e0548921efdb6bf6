package com.ixdaro.ecommerce.common.utility

/** Where a screen opened from a menu destination was called from. */
enum class CalledFrom { BOTTOM_NAVIGATION }
