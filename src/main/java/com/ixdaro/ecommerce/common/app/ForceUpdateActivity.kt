/*
 * Shows a full-screen prompt asking the user to update the app, with a localized toolbar title,
 * texts and button. The button opens the app's store listing. It tries the market scheme first
 * and, if no activity handles that, uses the Play Store web address.
 */
package com.ixdaro.ecommerce.common.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.databinding.ActivityForceUpdateBinding

class ForceUpdateActivity : BaseActivityCustomer() {
    companion object {
        fun createIntent(mContext: Context): Intent =
            Intent(mContext, ForceUpdateActivity::class.java).apply {
                // NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP removes
                // activities above an existing instance in its task.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    override fun skipDefaultSetup() {

    }

    private var binding: ActivityForceUpdateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_force_update)
        binding?.layoutToolbar?.let {
            setSupportActionBar(it.toolbar)
            it.toolbar.setNavigationIcon(R.drawable.nav_back_icon)
            it.toolbarTitle.text = getLocalizedString("update", R.string.update)
        }
        binding?.run {
            mBtnUpdate.text = getLocalizedString("updateNow", R.string.update_button_text)
            mTvTitle.text =
                getLocalizedString("updateAppMessageDetails", R.string.update_app_details)
            mTvSubtitle.text = getLocalizedString("updateAppMessage", R.string.update_app_message)

            mBtnUpdate.setOnClickListener {
                openPlayStore()
            }
        }
    }
    /**
     * Both links use the running app's packageName, so each build points at the listing for its
     * own package id.
     */
    private fun openPlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles market: links, such as on a device without the
            // store app.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun onDestroy() {
        // Set to null before super.onDestroy so the destroyed activity no longer holds the view
        // hierarchy.
        binding = null
        super.onDestroy()
    }
}
