/*
 * Backs an expandable contacts list in which each contact is a group row with a checkbox. A
 * contact with more than one number also gets one child row per number. The full list lives in
 * allContacts and the shown list in filteredContacts: setContacts fills both, and the Filter
 * rebuilds only the shown list from the full one. Row taps do not change selection here but are
 * forwarded to OnContactClickListener, and checked states are read from each contact's referrals
 * on the next bind.
 */
package com.ixdaro.ecommerce.common.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.contacts.getcontacts.Contact
import com.ixdaro.ecommerce.databinding.RvItemContactsGroupBinding
import com.ixdaro.ecommerce.databinding.RvItemsContactsChildBinding
import java.util.Locale

class ContactsAdapter(
    private val mListener: OnContactClickListener
) : AbstractExpandableItemAdapter<ContactsAdapter.ContactGroupViewHolder, ContactsAdapter.ContactChildViewHolder>(),
        Filterable {

    /**
     * The list currently displayed. publishResults replaces the whole object with the filter's
     * result list.
     */
    private var filteredContacts: MutableList<Contact>? = null
    /**
     * The unfiltered source that every filter pass searches, and only setContacts changes its
     * contents.
     */
    private var allContacts: MutableList<Contact>? = null
    init {
        this.setHasStableIds(true)
    }

    interface OnContactClickListener {
        fun onContactNumberClicked(contactNumber : String, contact: Contact?)
        fun onContactClicked(contact: Contact?)
    }

    /**
     * IDs are plain positions, so after filtering the same id can refer to a different contact.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return getContactList()?.size ?: 0
    }

    // Only contacts with more than one number expand into child rows
    override fun getChildCount(groupPosition: Int): Int {
        // For example, 3 numbers give 3 child rows, while 1 number gives 0, so a single-number
        // contact is shown by its group row alone.
        return if(getContactList()?.get(groupPosition)?.phoneNumbers?.size ?: 0 > 1) {
            return getContactList()?.get(groupPosition)?.phoneNumbers?.size ?: 0
        } else {
            return 0
        }
    }

    fun getContact(position: Int) = getContactList()?.get(position)

    /**
     * Creates both lists empty on the first call and then returns the displayed one. setContacts
     * writes into the fields through safe calls, so its data lands only in lists that a call here
     * has already created.
     */
    fun getContactList():MutableList<Contact>?{
        if(filteredContacts==null){
            filteredContacts = mutableListOf()
        }
        if(allContacts==null){
            allContacts = mutableListOf()
        }
        return filteredContacts
    }

    override fun onBindChildViewHolder(holder: ContactChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // A child row receives the whole contact and its own index, and the holder picks the
        // matching referral.
        holder.bind(getContact(groupPosition),childPosition)
    }

    override fun onBindGroupViewHolder(holder: ContactGroupViewHolder, groupPosition: Int, viewType: Int) {
        holder.bind(getContact(groupPosition),groupPosition)
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: ContactGroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Returning false means a tap on a group row never expands or collapses it through this
        // check; the checkbox listener receives the tap instead.
        return false
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ContactChildViewHolder {
        val binding = RvItemsContactsChildBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return ContactChildViewHolder(binding)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ContactGroupViewHolder {
        val binding = RvItemContactsGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactGroupViewHolder(binding)
    }

    /**
     * Copies the given list into both lists, and null counts as empty. Any active filter is not
     * reapplied, so the full list is shown until the next filter call.
     */
    fun setContacts(it: List<Contact>?) {
        filteredContacts?.clear()
        filteredContacts?.addAll(it ?: emptyList())
        allContacts?.clear()
        allContacts?.addAll(it ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object  : Filter(){
            /**
             * Android runs this off the main thread. It only reads allContacts and returns a new
             * list.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // Both the query and the names are lowercased with Locale.ROOT, so case is ignored
                // the same way under every device locale.
                val searchValue = constraint.toString().lowercase(Locale.ROOT)
                val resultList: MutableList<Contact>
                if (searchValue.isEmpty()) {
                    // A copy, so filteredContacts and allContacts never end up as the same object.
                    resultList = ArrayList(allContacts ?: emptyList())
                } else {
                    val searchList: MutableList<Contact> =
                        mutableListOf<Contact>()
                    allContacts?.forEach {
                        val name: String? = it.name?.lowercase(Locale.ROOT)
                        if (name?.contains(searchValue) == true) {
                            searchList.add(it)
                        } else {
                            // Numbers are compared exactly as stored, without lowercasing or
                            // removing spaces. For example, searching 98765 finds +9198765 but not
                            // 98 765.
                            val numbers = it.phoneNumbers
                            for (number in numbers) {
                                val actualNumber = number
                                if (actualNumber.contains(searchValue)) {
                                    searchList.add(it)
                                    // One matching number is enough, and the break stops a contact
                                    // from being added once per matching number.
                                    break
                                }
                            }
                        }
                    }
                    // Both branches build a new list; publishResults swaps it into filteredContacts
                    // on the main thread.
                    resultList = searchList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Both branches build a java.util.ArrayList, which is what mutableListOf returns
                // on the JVM, so this cast holds.
                filteredContacts = results.values as ArrayList<Contact>
                notifyDataSetChanged()
            }

        }
    }

    inner class ContactGroupViewHolder(private val binding: RvItemContactsGroupBinding) : AbstractExpandableItemViewHolder(binding.root){
        fun bind(contact: Contact?,groupPosition: Int){
            binding.cbContact.text = contact?.name ?: ""
            // Falls back to a placeholder image when the contact has no photo URI.
            if (contact?.photoUri == null) {
                binding.ivContact.setImageResource(R.drawable.ic_placeholder_artist)
            } else {
                binding.ivContact.setImageURI(contact.photoUri)
            }
            // With one referral, the checkbox mirrors that referral. With several, it is checked
            // only when all of them are selected, so 2 of 3 selected leaves it unchecked.
            if(contact?.referrals?.isNotEmpty() == true) {
                if(contact.referrals.size == 1) {
                    binding.cbContact.isChecked = contact.referrals.firstOrNull()?.isSelected ?: false
                } else {
                    var count = 0
                    for(number in contact.referrals) {
                        if(number.isSelected){
                            number.isSelected = true
                            count++
                        }
                    }
                    binding.cbContact.isChecked = count == contact.referrals.size
                }
            }
            // Only passes the tapped contact to the listener, and the adapter itself toggles
            // nothing.
            binding.cbContact.setOnClickListener {
                onGroupClick(contact,it)
            }
        }

        private fun onGroupClick(contact: Contact?, it: View){
            mListener?.onContactClicked(contact)
        }
    }

    inner class ContactChildViewHolder(private val binding: RvItemsContactsChildBinding) : AbstractExpandableItemViewHolder(binding.root){
        fun bind(contact: Contact?,childPosition: Int){
            // Reads referrals, not phoneNumbers, at the child index. An index past the end of
            // referrals shows empty, unchecked text.
            binding.cbNumber.text = if((contact?.referrals?.size ?: 0) > childPosition) contact?.referrals?.get(childPosition)?.phoneNumber ?: "" else ""
            binding.cbNumber.isChecked = if((contact?.referrals?.size ?: 0) > childPosition) contact?.referrals?.get(childPosition)?.isSelected ?: false else false
            binding.cbNumber.setOnClickListener {
                onChildClick(binding,contact,it)
            }
        }

        private fun onChildClick(binding: RvItemsContactsChildBinding, contact: Contact?, it: View){
            // Sends the shown checkbox text as the number, which is empty when the row had no
            // matching referral.
            mListener?.onContactNumberClicked(binding.cbNumber.text.toString(),contact)
        }
    }
}
