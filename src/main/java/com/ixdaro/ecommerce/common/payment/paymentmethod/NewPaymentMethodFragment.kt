/*
 * Shows a payment method screen with collapsible card, net banking, wallet and UPI sections, set
 * up from a PaymentMode passed in as a JSON string argument. onCreate injects Gson and the image
 * loader, then parses the argument into paymentMode. onViewCreated wires the section toggles and,
 * when wallet data exists, copies it into the wallets list and configures the rvWallets layout.
 * paymentMode is shared state that onCreate must fill before onViewCreated reads it.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.ixdaro.android.shared.utility.Utility
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import kotlinx.android.synthetic.main.new_payment_method_fragment.*
import javax.inject.Inject

@Deprecated("")
class NewPaymentMethodFragment : Fragment() {

    /**
     * Set by injection in onCreate, so it is ready before the argument parsing that uses it.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    companion object {
        // Argument key holding the payment modes as a JSON string
        private const val PAYMENT_METHODS = "payment_methods"
    }

    /**
     * Stays null when the argument key is missing or parsing throws JsonParseException;
     * onViewCreated then skips the wallet setup.
     */
    private var paymentMode: PaymentMode? = null
    /**
     * Rebuilt in onViewCreated and cleared first, so a recreated view does not add the same
     * wallets twice.
     */
    private val wallets = mutableListOf<PaymentMode.Wallet>()

    /**
     * Each header toggles its section between GONE and VISIBLE and swaps only the trailing arrow:
     * expand-less when open, expand-more when closed. For example, the first tap on tvCard while
     * llCard is GONE shows llCard with the expand-less arrow, and a second tap hides it again.
     */
    private fun initExpandListeners() {
        tvCard.setOnClickListener {
            if (llCard.visibility == View.GONE) {
                tvCard.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_debit, 0, R.drawable.ic_expand_less_silver, 0)
                llCard.visibility = View.VISIBLE
            } else {
                llCard.visibility = View.GONE
                tvCard.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_debit, 0, R.drawable.ic_expand_more_silver, 0)
            }
        }

        tvNetBanking.setOnClickListener {
            if (llNetBanking.visibility == View.GONE) {
                tvNetBanking.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_netbanking, 0, R.drawable.ic_expand_less_silver, 0)
                llNetBanking.visibility = View.VISIBLE
            } else {
                llNetBanking.visibility = View.GONE
                tvNetBanking.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_netbanking, 0, R.drawable.ic_expand_more_silver, 0)
            }
        }

        tvWallet.setOnClickListener {
            if (llWallet.visibility == View.GONE) {
                tvWallet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_free_gift_2, 0, R.drawable.ic_expand_less_silver, 0)
                llWallet.visibility = View.VISIBLE
            } else {
                llWallet.visibility = View.GONE
                tvWallet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_free_gift_2, 0, R.drawable.ic_expand_more_silver, 0)
            }
        }

        tvUPI.setOnClickListener {
            if (llUPI.visibility == View.GONE) {
                // The UPI header reuses the wallet section's leading icon in both states.
                tvUPI.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_free_gift_2, 0, R.drawable.ic_expand_less_silver, 0)
                llUPI.visibility = View.VISIBLE
            } else {
                llUPI.visibility = View.GONE
                tvUPI.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_free_gift_2, 0, R.drawable.ic_expand_more_silver, 0)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = ViewModelProviders.of(this).get(NewPaymentMethodViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the parsing below, which reads gson.
        App.appComponent().inject(this)

        // The JSON string is first parsed to a JsonObject and then mapped to PaymentMode through
        // the injected Gson.
        arguments?.let {
            if (it.containsKey(PAYMENT_METHODS)) {
                try {
                    paymentMode = Utility.convertJsonObjectToClass<PaymentMode>(
                        gson,
                        JsonParser().parse(it.getString(PAYMENT_METHODS)).asJsonObject,
                        PaymentMode::class.java
                    )!!
                } catch (e: JsonParseException) {
                    // Only JsonParseException is caught; in that case paymentMode keeps its
                    // previous value.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.new_payment_method_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initExpandListeners()
        // Nothing is built when paymentMode or its wallet data is null or empty, so earlier
        // wallets stay in place.
        paymentMode?.wallet?.toList()?.let {
            if (it.isNotEmpty()) {
                wallets.clear()
                // Each pair becomes a Wallet built from its first and second values, in the same
                // order.
                wallets.addAll(it.map { pair ->
                    PaymentMode.Wallet(pair.first, pair.second)
                })
                rvWallets.isNestedScrollingEnabled = false
                // A vertical, non-reversed list.
                rvWallets.layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.VERTICAL, false
                )
                rvWallets.setHasFixedSize(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
