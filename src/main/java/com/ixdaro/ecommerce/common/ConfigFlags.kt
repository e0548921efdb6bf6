/*
 * Declares an empty Kotlin singleton object with no members or state.
 */
package com.ixdaro.ecommerce.common

object ConfigFlags
