/*
 * Shows a dialog using the item_gift_card layout, whose text is the gift_card_dialog_text string
 * filled with a voucher value, and closes when the continue text is tapped. The value arrives in
 * the "VOUCHER_VALUE" argument in onCreate. onSaveInstanceState writes it back under the same key,
 * and onCreate reads it from saved state when the fragment is recreated. onViewCreated formats it,
 * which relies on onCreate having run first.
 */
package com.ixdaro.ecommerce.common.utility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment

class GiftCardDialog : BaseDialogFragment() {

    companion object {

    }

    private var voucherValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            voucherValue = it.getString("VOUCHER_VALUE")
            // The arguments bundle is cleared after reading, so a recreated fragment takes the
            // value from its saved state instead.
            it.clear()
        }
        // On first creation savedInstanceState is null and the argument value stays; after
        // recreation the saved value replaces it.
        savedInstanceState?.getString("VOUCHER_VALUE")?.let { voucherValue = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("VOUCHER_VALUE", voucherValue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.item_gift_card, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()) {
            findViewById<TextView>(R.id.giftCardPointsTextView).text =
                    this@GiftCardDialog.resources.getString(R.string.gift_card_dialog_text,
                            voucherValue)
            findViewById<TextView>(R.id.textContinue)
                .setOnClickListener {
                    dismiss()
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
