package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App

/** A dialog over the dashboard telling what one referral count stands for. */
class DialogDashboardFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectDialogDashboardFragment2(this)
    }

    companion object {
        fun newInstance(title: String?, count: String?) = DialogDashboardFragment().apply {
            arguments = bundleOf("title" to title, "count" to count)
        }
    }
}
