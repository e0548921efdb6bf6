package com.ixdaro.ecommerce.product.referearn

import android.content.Context
import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView

/** The refer-and-earn screens and their presenter, which sends the member to their contacts once it may read them. */
interface ReferEarnContract {

    interface View : BaseView<Presenter?> {
        fun openContacts()

        /** The contacts permission is missing (asked from inviteContacts). */
        fun requestContactsPermission() {}

        /** The contacts permission is missing (asked from checkContactsPermission). */
        fun onContactAccessRequested() {}
    }

    interface Presenter : BasePresenter {
        fun inviteContacts(context: Context)

        fun checkContactsPermission(context: Context)

        fun onDestroy()
    }
}
