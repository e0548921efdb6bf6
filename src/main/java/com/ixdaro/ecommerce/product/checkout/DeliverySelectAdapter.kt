/*
 * Shows delivery options as a single-choice list in a RecyclerView. updateDeliveryOptions replaces
 * the rows, and selectedPosition holds the chosen index. A tap on a row or on its radio button
 * changes that index through setSelectedPosition, which redraws every row, and then reports the
 * chosen option to listener.
 */
package com.ixdaro.ecommerce.product.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.response.pincodeDelivery.DeliveryResponseData
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemDeliveryMethodBinding
import javax.inject.Inject

class DeliverySelectAdapter @Inject constructor() :
    RecyclerView.Adapter<DeliverySelectAdapter.DeliveryViewHolder>() {

        /**
         * Replaced in place by updateDeliveryOptions. getItemCount and onBindViewHolder both read
         * it.
         */
        private var deliveryOptions = arrayListOf<DeliveryResponseData>()

        /**
         * Clears the list before adding, so an empty list leaves no rows. selectedPosition is not
         * touched, so it keeps pointing at the same index in the new list.
         */
        fun updateDeliveryOptions(options: List<DeliveryResponseData>) {
            deliveryOptions.clear()
            deliveryOptions.addAll(options)
            notifyDataSetChanged()
        }
        /**
         * -1 means nothing is chosen. While it is negative, bind does not set the radio buttons'
         * checked state.
         */
        private var selectedPosition = -1
        var listener : DeliveryActions? = null

        interface DeliveryActions {
            fun onDeliverySelected(deliveryData: DeliveryResponseData)
        }

        /**
         * Rebinds every row so the old row unchecks and the new one checks. Going from 1 to 3
         * redraws both rows.
         */
        fun setSelectedPosition(selected: Int) {
            this.selectedPosition = selected
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryViewHolder {
            return DeliveryViewHolder(ItemDeliveryMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount() = deliveryOptions.size

        override fun onBindViewHolder(holder: DeliveryViewHolder, position: Int) {
            val d = deliveryOptions[position]
            holder.bind(d)
        }

        inner class DeliveryViewHolder(private val binding: ItemDeliveryMethodBinding) :
            RecyclerView.ViewHolder(binding.root) {
                fun bind(deliveryResponseData: DeliveryResponseData) {
                    binding.apply {
                        this.tvDeliveryType.text = deliveryResponseData.dsTipoEntrega
                        this.tvDeliveryCost.text = IxdaRoUtility.formatPrice(deliveryResponseData.valorCotacao)
                        this.tvEstimatedDate.text = deliveryResponseData.dtEntregaMax
                        // Only sets the check state once a selection exists. Every row is compared
                        // with the single stored index.
                        if(selectedPosition >= 0) {
                            this.rbCheck.isChecked = (bindingAdapterPosition == selectedPosition)
                        }

                        binding.root.setOnClickListener {
                            // Skips a tap on the row that is already chosen and on a row that is
                            // no longer bound, so listener fires once per real change.
                            if (selectedPosition != bindingAdapterPosition && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                                setSelectedPosition(bindingAdapterPosition)
                                listener?.onDeliverySelected(deliveryResponseData)
                            }
                        }

                        // Only a change to checked counts. When setSelectedPosition rebinds and
                        // checks the chosen row, the index already matches, so the guard stops a
                        // second callback.
                        rbCheck.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked && selectedPosition != bindingAdapterPosition && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                                setSelectedPosition(bindingAdapterPosition)
                                listener?.onDeliverySelected(deliveryResponseData)
                            }
                        }
                    }
                }
            }
}
