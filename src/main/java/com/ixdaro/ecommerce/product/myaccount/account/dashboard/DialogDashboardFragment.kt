/*
 * Injects itself from the app component when created, then fills its title and count views from
 * the two strings its factory put in the arguments. The binding is local to onCreateView and is
 * not kept.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentDialogDashboardBinding

/** A dialog over the dashboard telling what one referral count stands for: its title and count. */
class DialogDashboardFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectDialogDashboardFragment2(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDialogDashboardBinding.inflate(inflater, container, false)
        // A missing argument yields null, and the TextView then shows nothing.
        binding.tvTitle.text = arguments?.getString("title")
        binding.tvCount.text = arguments?.getString("count")
        return binding.root
    }

    companion object {
        fun newInstance(title: String?, count: String?) = DialogDashboardFragment().apply {
            // Either value may be null, and bundleOf stores it as a null string.
            arguments = bundleOf("title" to title, "count" to count)
        }
    }
}
