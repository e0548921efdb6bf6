/*
 * Sends the phone's contacts to the BountyViewModel that the bounty pages share. A tap on the sync
 * button checks READ_CONTACTS. If the permission is held, the sync runs at once; otherwise the app
 * asks, and the permission callback syncs only when access is granted. The sync reads the phone
 * entries into BountyNonRegisteredMember records and passes the list to the view model, which
 * handles the result.
 */
package com.ixdaro.ecommerce.common.bounty

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentBountyContactSyncBinding

/**
 * Bounty's contact sync page, the child BountyHomeFragment shows before the member's contacts are synced: a tap sends
 * the phone's contacts (asking to read them first), and those not yet members become the contacts to buzz.
 */
class BountyContactSyncFragment : BaseFragmentCustomer() {

    /**
     * Scoped to the activity with the injected factory, so this page shares one view model with
     * the other bounty pages. The factory is read lazily, after onCreate has injected it.
     */
    private val viewModel: BountyViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    private var binding: FragmentBountyContactSyncBinding? = null

    /**
     * Registered when the fragment is constructed, as the result API requires. A denial does
     * nothing, so tapping the button again is the only way to retry.
     */
    private val contactsPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) syncContacts()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBountyContactSyncFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBountyContactSyncBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnSyncContacts?.text = getStringPref("bountySyncContacts", R.string.bounty_sync_contacts)
        binding?.btnSyncContacts?.setOnClickListener {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                syncContacts()
            } else {
                contactsPermission.launch(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    /** The phone's contacts, a number each, sent to be matched against the members. */
    private fun syncContacts() {
        val contacts = mutableListOf<BountyNonRegisteredMember>()
        // The query returns one row per phone number, so a contact with two numbers becomes two
        // entries with the same name. A null cursor leaves the list empty, and an empty list is
        // still sent.
        requireContext().contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) contacts += BountyNonRegisteredMember(name = cursor.getString(0), phoneNumber = cursor.getString(1))
        }
        viewModel.syncContacts(contacts)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = BountyContactSyncFragment()
    }
}
