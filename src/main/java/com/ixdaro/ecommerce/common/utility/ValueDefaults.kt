package com.ixdaro.ecommerce.common.utility

/** [value], or 0 when it is null (the call form of Int?.intOrZero). */
fun intOrZero(value: Int?): Int = value ?: 0

/** [value], or [defaultValue] when it is null (the call form of Int?.intOrDefault). */
fun intOrDefault(value: Int?, defaultValue: Int): Int = value ?: defaultValue
