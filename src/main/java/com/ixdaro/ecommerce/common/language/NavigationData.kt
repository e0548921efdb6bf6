package com.ixdaro.ecommerce.common.language

/**
 * Extended by the screen events the fragment handles (NewActivity, written in Java, so not sealed).
 */
abstract class NavigationData
