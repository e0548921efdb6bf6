/*
 * Immutable value pairing a group name with its list of type strings.
 */
package com.ixdaro.ecommerce.common.response.ayden

data class GroupData(
    val name: String,
    val types: List<String>
)
