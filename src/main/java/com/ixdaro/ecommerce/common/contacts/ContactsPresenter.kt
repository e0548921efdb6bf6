/*
 * Reads the device's phone contacts off the main thread and hands them to a view, and posts the
 * chosen referrals to the remote store, reporting to the attached view. Both requests run on the
 * io scheduler and are observed on the main thread. Their subscriptions share one
 * CompositeDisposable that detachView clears. Call attachView before referContacts, since its
 * callbacks reach only the attached view.
 */
package com.ixdaro.ecommerce.common.contacts

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.ixdaro.ecommerce.common.contacts.getcontacts.Contact
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.contacts.Referral
import com.ixdaro.ecommerce.common.request.contacts.RequestContactsSync
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Reads the phone's contacts for the refer screen and sends the chosen numbers as the member's referrals. */
class ContactsPresenter(
    private val prefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore
) : ContactsContract.Presenter {

    private var view: ContactsContract.View? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: ContactsContract.View) {
        this.view = view
    }

    fun detachView() {
        // Clearing disposes any request still running so no callback reaches a view that is gone;
        // unlike dispose, the composite stays usable for later requests.
        disposables.clear()
        view = null
    }

    fun fetchContacts(context: Context, view: ContactsContract.View) {
        // Callbacks use the view argument, not the attached one, so that view is held until the
        // read finishes or detachView disposes it.
        disposables.add(Single.fromCallable { readContacts(context.contentResolver) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showContacts(it) }, { ExceptionLogger.logException(it) }))
    }

    /** A failed send counts as a cancelled invite. */
    fun referContacts(referrals: List<Referral>?, forGamification: Boolean, pageName: String) {
        // A null list is sent as an empty one, and its size, 0, is what onInviteSent then reports.
        val chosen = referrals.orEmpty()
        disposables.add(v2RemoteDataStore.syncContacts(RequestContactsSync(prefs.consumerId, chosen, forGamification, pageName))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.onInviteSent(chosen.size) }, {
                ExceptionLogger.logException(it)
                view?.onInviteCancelled()
            }))
    }

    /** Every contact with a phone number, in name order, its numbers gathered under it. */
    private fun readContacts(resolver: ContentResolver): List<Contact> {
        val contacts = LinkedHashMap<String, Contact>()
        resolver.query(
            Phone.CONTENT_URI,
            arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI),
            null, null, Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // A contact id with two number rows yields one Contact holding both numbers. The
                // LinkedHashMap keeps first-seen order, which is the query's name order.
                val number = cursor.getString(2) ?: continue
                contacts.getOrPut(cursor.getString(0)) {
                    Contact(cursor.getString(0), cursor.getString(1), mutableListOf(), cursor.getString(3)?.let(Uri::parse))
                }.phoneNumbers.add(number)
            }
        }
        return contacts.values.toList()
    }
}
