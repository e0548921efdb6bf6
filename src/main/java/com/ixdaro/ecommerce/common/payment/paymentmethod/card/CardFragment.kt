/*
 * Shows one small card item and requires the parent fragment to implement CardClickListener, which
 * is bound in onCreate before any view exists. Taps on the delete icon go to deleteCard and taps
 * on the card body go to selectCard. Both are wired in onViewCreated.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer

class CardFragment : BaseFragmentCustomer() {

    /**
     * Set only through bindParentListener. It holds the parent fragment once onCreate has
     * finished.
     */
    private var clickListener: CardClickListener? = null

    /**
     * Throws when the parent is missing or does not implement CardClickListener. With no parent,
     * the message starts with "null" because of the safe calls.
     */
    private fun bindParentListener(fragment: Fragment?) {
        if (fragment is CardClickListener) {
            this.clickListener = fragment
        } else {
            throw IllegalStateException("${fragment?.javaClass?.name} must implement ${CardClickListener::class.java.name}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // parentFragment is null when this fragment is added straight to an activity, so that case
        // also throws.
        bindParentListener(parentFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.item_credit_debit_card_small, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners are attached on each view creation, so a recreated view gets fresh
        // bindings.
        view.findViewById<ImageView>(R.id.ic_delete).setOnClickListener {
            deleteCard()
        }

        view.findViewById<CardView>(R.id.cvCard).setOnClickListener {
            selectCard()
        }
    }

    private fun deleteCard() {

    }

    fun selectCard() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface CardClickListener

    companion object
}
