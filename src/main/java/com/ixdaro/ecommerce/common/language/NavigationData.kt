package com.ixdaro.ecommerce.common.language

/**
 * Extended by the screen events the fragment handles. Being sealed keeps every subclass in this
 * module.
 */
sealed class NavigationData
