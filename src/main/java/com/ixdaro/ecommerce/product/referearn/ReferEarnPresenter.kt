package com.ixdaro.ecommerce.product.referearn

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Opens the member's contacts when the app may read them, else has the screen ask for the permission. */
class ReferEarnPresenter(private var view: ReferEarnContract.View?) : ReferEarnContract.Presenter {

    override fun inviteContacts(context: Context) {
        if (canReadContacts(context)) view?.openContacts() else view?.requestContactsPermission()
    }

    override fun checkContactsPermission(context: Context) {
        if (canReadContacts(context)) view?.openContacts() else view?.onContactAccessRequested()
    }

    override fun onDestroy() {
        view = null
    }

    override fun unsubscribe() = onDestroy()

    private fun canReadContacts(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
}
