/*
 * One delivery entry: two Long ids, a Double value and two Strings.
 */
package com.ixdaro.ecommerce.common.response.pincodeDelivery

data class DeliveryResponseData(
    val codigoCotacao: Long,
    val idTipoEntrega: Long,
    val valorCotacao: Double,
    val dsTipoEntrega: String,
    val dtEntregaMax: String
)
