/*
 * Hosts ContactsFragment full screen, using the refer-and-earn layout for its toolbar and fragment
 * container. Callers build the launch Intent through the companion, which stores forGamification
 * and pageName as extras. onCreate reads them back and hands them to ContactsFragment.newInstance.
 * The toolbar shows a cross as its navigation icon, and pressing it finishes the activity.
 */
package com.ixdaro.ecommerce.common.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.databinding.ActivityReferEarnBinding
import com.orhanobut.logger.Logger

class ContactsActivity : BaseActivityCustomer() {

    private lateinit var binding : ActivityReferEarnBinding

    companion object {
        /** createIntent under the name the refer-and-earn and gamification screens call it by. */
        fun newIntent(context: Context?, forGamification: Boolean = false, pageName: String = ""): Intent =
            createIntent(context, forGamification, pageName)

        /**
         * The extra keys must match the getBooleanExtra and getStringExtra reads in onCreate,
         * where a missing extra falls back to false or an empty string. The nullable context is
         * passed straight to the Intent constructor.
         */
        fun createIntent(context: Context?, forGamification : Boolean = false, pageName: String = ""): Intent = Intent(context , ContactsActivity::class.java).apply {
            putExtra("forGamification", forGamification)
            putExtra("pageName", pageName)
        }
    }

    /**
     * Only logs the request code and leaves all handling to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d("onActivityResult inside ContactsActivity : $requestCode")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setSupportActionBar, which needs the toolbar from this inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refer_earn)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = mPrefs.getLocalizedString("referContacts", R.string.refer_contacts)
        }

        // Set after the action bar is installed with home-as-up, so the cross replaces the default
        // up arrow. Its taps arrive as android.R.id.home in onOptionsItemSelected.
        binding.toolbar.setNavigationIcon(R.drawable.ic_cross)

        // Added only when no fragment exists under the same tag, so recreation with saved state
        // keeps the restored one.
        if (supportFragmentManager.findFragmentByTag(ContactsFragment::class.java.simpleName) == null) supportFragmentManager.beginTransaction().add(
                R.id.fragmentContainer,
                ContactsFragment.newInstance(intent?.getBooleanExtra("forGamification", false) ?: false,intent?.getStringExtra("pageName") ?: ""),
                ContactsFragment::class.java.simpleName
        ).commit()
    }

    /**
     * Left empty, because all setup happens in onCreate.
     */
    override fun onContentReady() {

    }


    /**
     * The cross closes the activity instead of navigating to a parent screen, and every other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
