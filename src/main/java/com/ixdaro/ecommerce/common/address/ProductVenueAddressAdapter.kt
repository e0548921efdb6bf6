/*
 * Binds each AddressResponse to a row and forwards taps to the two listeners by adapter position.
 * It keeps no selection of its own; each radio button shows its address's selected field. The
 * owner updates that field or the list, then calls notifyDataSetChanged.
 */
package com.ixdaro.ecommerce.common.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.ItemProductAddressBinding
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/**
 * The member's saved addresses in the address list: name, address, phone, the default mark, and edit and
 * remove actions. In a purchase flow ([isSelectable]) each row also has a radio button picking the address
 * to ship to; the selection itself is the screen's (AddressResponse.selected).
 */
class ProductVenueAddressAdapter(
    private val mPrefs: SharedPreferencesManager,
    private var addresses: List<AddressResponse>?,
    private val selectedAddressChangeListener: SelectedAddressChangeListener,
    private val addressEditClickListener: AddressEditClickListener,
    private val isSelectable: Boolean
) : RecyclerView.Adapter<ProductVenueAddressAdapter.AddressViewHolder>() {

    interface SelectedAddressChangeListener {
        fun onAddressSelected(selectPosition: Int)
    }

    interface AddressEditClickListener {
        fun editAddress(selectedPosition: Int)
        fun makeDefaultAddress(selectedPosition: Int)
    }

    /**
     * Only swaps the list and sends no notify, so the caller must refresh the adapter afterwards.
     */
    fun setAddresses(addresses: List<AddressResponse>) {
        this.addresses = addresses
    }

    /**
     * A null list shows as an empty one.
     */
    override fun getItemCount(): Int = addresses?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(ItemProductAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Returns without binding when the list is null or the position is past its end; the
        // recycled row then keeps its old content.
        val address = addresses?.getOrNull(position) ?: return
        holder.binding.apply {
            tvAddressName.text = address.nameText.orEmpty()
            tvAddress.text = address.formatAddress(mPrefs)
            tvPhone.text = address.phone.orEmpty()
            tvDefaultAddress.text = mPrefs.getLocalizedString("defaultAddress", R.string.default_address)
            tvDefaultAddress.visibility = if (address.isDefaultFlagTrue) View.VISIBLE else View.GONE
            tvEditAddress.text = mPrefs.getLocalizedString("edit", R.string.edit)
            tvRemoveAddress.text = mPrefs.getLocalizedString("remove", R.string.remove)
            rbSelectAddress.visibility = if (isSelectable) View.VISIBLE else View.GONE
            // A null selected value shows as unchecked.
            rbSelectAddress.isChecked = address.selected == true
            // bindingAdapterPosition is read when the row is tapped, so it reflects rows that
            // moved after binding. It is RecyclerView.NO_POSITION (-1) for a row being removed.
            val select = View.OnClickListener {
                // When isSelectable is false, the tap does nothing, though the listener stays
                // attached.
                if (isSelectable) selectedAddressChangeListener.onAddressSelected(holder.bindingAdapterPosition)
            }
            rbSelectAddress.setOnClickListener(select)
            root.setOnClickListener(select)
            tvEditAddress.setOnClickListener { addressEditClickListener.editAddress(holder.bindingAdapterPosition) }
            // The remove action is reported through makeDefaultAddress.
            tvRemoveAddress.setOnClickListener { addressEditClickListener.makeDefaultAddress(holder.bindingAdapterPosition) }
        }
    }

    class AddressViewHolder(val binding: ItemProductAddressBinding) : RecyclerView.ViewHolder(binding.root)
}
