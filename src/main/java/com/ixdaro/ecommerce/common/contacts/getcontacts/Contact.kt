package com.ixdaro.ecommerce.common.contacts.getcontacts

import android.net.Uri
import com.ixdaro.ecommerce.common.request.contacts.Referral

/** A contact of the phone's address book with its numbers; the refer screen gives it one referral per number. */
data class Contact(
    val id: String,
    val name: String?,
    val phoneNumbers: MutableList<String>,
    val photoUri: Uri?
) {
    var referrals: MutableList<Referral> = mutableListOf()
}
