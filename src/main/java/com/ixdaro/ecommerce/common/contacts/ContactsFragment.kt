/*
 * Shows the device's contacts as expandable groups, one group per contact and one selectable
 * Referral per phone number, and sends the selected numbers as referrals. onCreate injects and
 * attaches the presenter and creates the shared contacts and selectedReferrals lists.
 * onViewCreated starts the contact fetch, wires the RecyclerView, the search filter and the
 * buttons. The ContactsContract.View callbacks showContacts, onInviteSent and onInviteCancelled
 * receive the results. Every tap, the invite-all checkbox and the refer button work only through
 * the isSelected flags on the Referral objects held in contacts.
 */
package com.ixdaro.ecommerce.common.contacts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.contacts.getcontacts.Contact
import com.ixdaro.ecommerce.common.request.contacts.Referral
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.databinding.FragmentContactsBinding
import com.orhanobut.logger.Logger


class ContactsFragment : BaseFragmentCustomer() , ContactsContract.View, ContactsAdapter.OnContactClickListener{

    lateinit var mPresenter: ContactsPresenter
    private var boundAdapter: ContactsAdapter? = null
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    private var expandableManager: RecyclerViewExpandableItemManager? = null
    private var selectedReferrals: MutableList<Referral>? = null
    private var contacts: MutableList<Contact>? = null
    /**
     * Kept as a string and compared case-insensitively with "true" in showContacts. It is
     * overwritten from preferences in onViewCreated.
     */
    private var referAllContacts: String? = "false"
    private var referralLink: String? = null
    private var binding : FragmentContactsBinding?=null
    /**
     * boundAdapter is still null when this initializer runs, so this always builds a new
     * ContactsAdapter. The fragment is passed in as its OnContactClickListener.
     */
    private val contactsAdapter = boundAdapter ?: ContactsAdapter(this)

    /**
     * The RecyclerView gets the wrapped expandable adapter, with groups expanded by default.
     * Selection changes still refresh through contactsAdapter.notifyDataSetChanged on the inner
     * adapter.
     */
    private fun setUpRecyclerView(){
        boundAdapter = contactsAdapter
        val expandableItemManager = RecyclerViewExpandableItemManager(null)
        expandableManager = expandableItemManager
        expandableItemManager.setDefaultGroupsExpandedState(true)
        val itemLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
        wrappedAdapter = expandableItemManager.createWrappedAdapter(contactsAdapter)

        itemLayoutManager.isAutoMeasureEnabled = false

        binding?.rvContacts?.apply {
            isNestedScrollingEnabled = true
            layoutManager = itemLayoutManager
            adapter = wrappedAdapter
        }
    }

    /**
     * Records the referral in preferences and tracks a successful share with the number of
     * contacts. It then returns RESULT_OK with the "contactShareSuccess" extra to the caller and
     * closes the host activity.
     */
    override fun onInviteSent(contactsSize: Int) {
        pref.setContactsReferred(true)
        WebEngageAnalytics.trackPropertyShared("Refer", "Referral Link", "Native", true, contactsSize, "Contacts")
        val i = Intent()
        i.putExtra("contactShareSuccess", true)
        activity?.setResult(Activity.RESULT_OK, i)
        activity?.finish()
    }

    /**
     * Tracks a failed share with a count of 0 and finishes without setting a result.
     */
    override fun onInviteCancelled() {
        pref.setContactsReferred(false)
        WebEngageAnalytics.trackPropertyShared("Refer", "Referral Link", "Native", false, 0, "Contacts")
        activity?.finish()
    }

    /**
     * Rebuilds this.contacts from the fetched list, creating one Referral per phone number. Each
     * Referral starts selected only when referAllContacts is "true". For example, a contact with
     * two numbers gets two Referrals. A null list leaves the adapter with an empty list and the
     * checkbox unchanged.
     */
    override fun showContacts(contacts: List<Contact>?) {
        if (binding?.referLayout?.visibility == View.GONE) {
            binding?.referLayout?.visibility = View.VISIBLE
        }
        // The list is cleared first so that a repeated call replaces the contacts instead of
        // appending duplicates.
        this.contacts?.clear()
        contacts?.forEach {
            val referrals = ArrayList<Referral>(it.phoneNumbers.size)

            var invitedAll = false
            if (referAllContacts.equals("true", ignoreCase = true)) {
                invitedAll = true
                binding?.cbInviteAll?.isChecked = true
            } else binding?.cbInviteAll?.isChecked = false

            it.phoneNumbers.forEach { phoneNo ->
                referrals.add(Referral(phoneNo, it.name, invitedAll))
            }
            it.referrals = referrals
            this.contacts?.add(it)
        }
        contactsAdapter.setContacts(this.contacts)
    }

    /**
     * Copies the invite-all checkbox state onto every Referral of every contact, then redraws the
     * list. It is called from the checkbox's click listener.
     */
    fun syncReferralSelection(){
        contacts?.forEach {
            it.referrals.forEach { referral ->
                referral.isSelected = binding?.cbInviteAll?.isChecked == true
            }
        }
        contactsAdapter.notifyDataSetChanged()
    }

    /**
     * A first pass checks that at least one number is selected; if none is, only an error message
     * is shown. Otherwise the form is hidden and selectedReferrals is rebuilt in contact order.
     * The list is then handed to the presenter with the gamification flag and page name from the
     * fragment arguments.
     */
    fun sendReferrals(){
        var refer = false
        contacts?.forEach {
            it.referrals.forEach { referral ->
                if (referral.isSelected){
                    refer = true
                }
            }
        }
        if (refer){
            if (binding?.referLayout?.visibility == View.VISIBLE) {
                binding?.referLayout?.visibility = View.GONE
            }
            selectedReferrals?.clear()
            contacts?.forEach {
                val referral = it.referrals
                if (referral != null && referral.isNotEmpty()) {
                    // Both branches add every selected Referral of the contact, so a contact can
                    // add several numbers.
                    if (referral.size == 1) {
                        if (referral[0].isSelected) {
                            selectedReferrals?.add(referral[0])
                        }
                    } else {
                        referral.forEach { phone ->
                            if (phone.isSelected) {
                                selectedReferrals?.add(phone)
                            }
                        }
                    }
                }
            }

            // The analytics event gets the referral count as a string. The reference code falls
            // back to "" when it is null.
            if (pref.getUserResponse() != null && selectedReferrals != null) {
            AdobeAnalytics.trackReferMultipleContacts(
                pref.getUserResponse()?.referenceCode ?: "",
                selectedReferrals?.size.toString()      // Send total number of contacts to send referral
            )
            }
            // These arguments are set by newInstance. They default to false and "" when the
            // fragment was built without them.
            val forGamification = arguments?.getBoolean("forGamification",false)?:false
            val pageName = arguments?.getString("pageName","")?:""
            mPresenter.referContacts(selectedReferrals,forGamification,pageName)
        } else {
            showErrorMessage(getString(R.string.select_atleast_contact))
        }
    }

    /** A tap on a contact's row (ContactsAdapter) selects or clears it. */
    override fun onContactClicked(contact: Contact?) = toggleContact(contact)

    /** A tap on one number of a multi-number contact selects or clears that number. */
    override fun onContactNumberClicked(contactNumber: String, contact: Contact?) = toggleReferral(contactNumber, contact)

    /**
     * Finds the contact by id. A single-number contact flips its only Referral. For other
     * contacts, each Referral whose number is in phoneNumbers is flipped on its own, so a mixed
     * state inverts: A selected and B not becomes A not selected and B selected.
     */
    override fun toggleContact(contact: Contact?) {
        contacts?.forEach {
            if (contact != null && it.id == contact.id) {
               if (it.referrals.size == 1){
                   it.referrals[0].isSelected = !it.referrals[0].isSelected
               } else {
                   it.referrals.forEach { referral ->
                       if (it.phoneNumbers.contains(referral.phoneNumber)) {
                           referral.isSelected = !referral.isSelected
                       }
                   }
               }

            }
        }
        contactsAdapter.notifyDataSetChanged()
    }

    /**
     * Acts only on contacts with more than one Referral. It flips each Referral whose number
     * matches, ignoring case.
     */
    override fun toggleReferral(contactNumber: String, contact: Contact?) {
        contacts?.forEach {
            if (contact != null && it.id == contact.id && it.referrals.size > 1) {
                it.referrals.forEach { referral ->
                    if (referral.phoneNumber.equals(contactNumber, ignoreCase = true)) {
                        referral.isSelected = !referral.isSelected
                    }
                }
            }
        }
        contactsAdapter.notifyDataSetChanged()
    }


    fun expandSearch(){
        binding?.searchView?.isIconified = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d( "onActivityResult inside ContactsFragment : $requestCode")
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * inject must run before attachView: mPresenter is lateinit, and reading it uninitialized
     * throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        selectedReferrals = mutableListOf()
        contacts = mutableListOf()
        mPresenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContactsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The binding is nulled here, so any later callback that uses binding?. leaves the views
     * untouched.
     */
    override fun onDestroyView() {
        mPresenter.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        firebase.trackScreenView("Contacts")
    }

    override fun onStart() {
        super.onStart()
        AdobeAnalytics.trackContactsScreen()
        WebEngageAnalytics.trackScreenNavigated("Contacts")
    }

    /**
     * The contact fetch is started before the adapter is attached. showContacts feeds
     * contactsAdapter, which exists from construction.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { mPresenter.fetchContacts(it, this) }
        binding?.apply {
            tvAllContacts.text = getStringPref("allContacts",R.string.all_contacts)
            cbInviteAll.text = getStringPref("inviteAll",R.string.invite_all)
            tvNotCharged.text = getStringPref("notCharged",R.string.not_charged_for_sms)
            btnReferContacts.text = getStringPref("referContacts",R.string.refer_contacts)
        }

        setUpRecyclerView()


        binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
               // Each keystroke filters the adapter's contacts. Submitting returns false and does
               // nothing further.
               boundAdapter?.filter?.filter(newText)
                return true
            }
        })



        if (pref.getUserResponse() != null && pref.getUserResponse()?.shareUrl != null) {
            referralLink = pref.getUserResponse()?.shareUrl
        }
        // The invite-all default read here is only applied when showContacts builds the Referrals.
        referAllContacts = pref.getStringOrDefault("referAllContacts", "false")

        binding?.cbInviteAll?.setOnClickListener(object : Debounce(){
            override fun click(v: View) {
                syncReferralSelection()
            }})
        binding?.searchView?.setOnClickListener(object : Debounce(){
            override fun click(v: View) {
                expandSearch()
            }})
        binding?.btnReferContacts?.setOnClickListener(object : Debounce(){
            override fun click(v: View) {
                sendReferrals()
            }})
    }

    companion object{
        /**
         * Packs the two values that sendReferrals later reads back from arguments.
         */
        fun newInstance(forGamification: Boolean, pageName: String) : ContactsFragment{
           val args = Bundle()
            args.putBoolean("forGamification", forGamification)
            args.putString("pageName", pageName)
            val fragment = ContactsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
