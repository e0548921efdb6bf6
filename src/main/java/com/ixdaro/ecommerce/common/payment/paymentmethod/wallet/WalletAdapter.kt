/*
 * Shows the given wallets, marks at most one as selected by its position, and keeps that choice in
 * step with the wallets' drop-down through selectWallet. A row's offer is the first entry of
 * walletOffers whose payment method code matches the wallet's code; a tap moves the selection here
 * before telling onWalletSelected.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemPaymentChildOptionBinding
import com.ixdaro.ecommerce.v2.cart.models.BestOffer

/**
 * The wallet row's popular wallets: each with its logo, name and its offer of [walletOffers]; a tap selects it
 * and reports it to [onWalletSelected] (the row's pay button then pays with it).
 */
class WalletAdapter(
    private val wallets: List<PaymentMode.ChildPaymentMethod>,
    private var walletOffers: List<BestOffer>?,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val paymentClickListener: PaymentMethodFragment.PaymentMethodSelectedListener?,
    private val shouldShowWhatsappUpdateLayout: Boolean,
    private val mPrefs: SharedPreferencesManager,
    private val onWalletSelected: (PaymentMode.ChildPaymentMethod) -> Unit
) : RecyclerView.Adapter<WalletAdapter.WalletViewHolder>() {

    /** The selected wallet's position (-1 for none). */
    var selectedPosition: Int = -1
        /**
         * An index into wallets, set only by selectWallet.
         */
        private set

    /** The wallet picked elsewhere (the other wallets' drop-down) is selected here when it is listed. */
    fun selectWallet(wallet: PaymentMode.ChildPaymentMethod) {
        val previous = selectedPosition
        // Wallets are matched by code, and an unlisted wallet clears the selection. Example:
        // selected 1 and the wallet found at 3, so rows 1 and 3 rebind; picking the same wallet
        // again rebinds that row twice and it stays checked.
        selectedPosition = wallets.indexOfFirst { it.code == wallet.code }
        if (previous != -1) notifyItemChanged(previous)
        if (selectedPosition != -1) notifyItemChanged(selectedPosition)
    }

    fun updateOffers(walletOffers: List<BestOffer>?) {
        this.walletOffers = walletOffers
        // Offers can change for any row, so all rows rebind.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder =
        WalletViewHolder(ItemPaymentChildOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        holder.bindTo(wallets[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = wallets.size

    inner class WalletViewHolder(private val binding: ItemPaymentChildOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(wallet: PaymentMode.ChildPaymentMethod, isSelected: Boolean) {
            binding.tvOptionName.text = wallet.name
            imageLoaderGlide.loadImage(wallet.imageUrl, binding.ivOptionLogo)
            // With several matches only the first is used; no match, or a blank description, hides
            // the offer line.
            val offer = walletOffers?.firstOrNull { it.paymentMethodCode == wallet.code }?.description
            binding.tvOptionOffer.text = offer
            binding.tvOptionOffer.visibility = if (offer.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.rbOption.isChecked = isSelected
            binding.root.setOnClickListener {
                // The wallet bound to this row is what gets selected and reported, and taps on a
                // row no longer bound are ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    selectWallet(wallet)
                    onWalletSelected(wallet)
                }
            }
        }
    }
}
