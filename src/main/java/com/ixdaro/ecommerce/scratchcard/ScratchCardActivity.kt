package com.ixdaro.ecommerce.scratchcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver
import javax.inject.Inject

/**
 * Scratches one card (or lists them all when none is named), opened by the router's "scratchCard".
 */
class ScratchCardActivity : BaseActivityCustomer() {

    @Inject
    lateinit var branchDeepLinkReceiver: BranchDeepLinkReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newIntent(context: Context?, scratchCardId: String?) = Intent(context, ScratchCardActivity::class.java)
            .putExtra("scratchCardId", scratchCardId)
    }
}
