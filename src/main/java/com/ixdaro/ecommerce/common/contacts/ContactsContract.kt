/*
 * Defines the model-view-presenter pair for the contacts screen. The View shows contacts, reacts
 * to invites sent or cancelled, and toggles a contact or a single number, while Presenter adds
 * nothing to BasePresenter.
 */
package com.ixdaro.ecommerce.common.contacts

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.contacts.getcontacts.Contact

interface ContactsContract {
    interface View : BaseView<Presenter> {
        fun showContacts(contactList: List<Contact>?)
        fun onInviteSent(contactSize: Int)
        fun onInviteCancelled()
        fun toggleContact(contact: Contact?)
        fun toggleReferral(contactNumber: String, contact: Contact?)
    }

    interface Presenter : BasePresenter {
    }
}
