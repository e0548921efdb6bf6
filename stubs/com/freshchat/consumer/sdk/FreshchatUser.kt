// Stand-in for the Freshchat SDK's user (not served by any registry): the chat user's details and ids.
package com.freshchat.consumer.sdk

class FreshchatUser {
    var firstName: String? = null
    var email: String? = null
    var phoneCountryCode: String? = null
        private set
    var phone: String? = null
        private set
    var externalId: String? = null
    var restoreId: String? = null

    fun setPhone(countryCode: String, phone: String) {
        phoneCountryCode = countryCode
        this.phone = phone
    }
}
