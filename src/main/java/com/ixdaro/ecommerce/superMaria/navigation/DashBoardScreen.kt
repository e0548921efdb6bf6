/*
 * Serializable singleton with no properties, so it carries no data when encoded.
 */
package com.ixdaro.ecommerce.superMaria.navigation

import kotlinx.serialization.Serializable

@Serializable object DashBoardScreen
