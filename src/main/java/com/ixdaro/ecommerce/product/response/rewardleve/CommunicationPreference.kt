/*
 * Holds nullable email, push, sms and whatsapp flags read from JSON.
 */
package com.ixdaro.ecommerce.product.response.rewardleve

data class CommunicationPreference(

    private val email: Boolean?,

    private val push: Boolean?,

    private val sms: Boolean?,

    private val whatsapp: Boolean?
)
