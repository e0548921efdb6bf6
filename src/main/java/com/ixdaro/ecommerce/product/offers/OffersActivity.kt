/*
 * Hosts the offers screen. onCreate inflates the layout, reads an optional boolean extra and
 * installs the toolbar as the action bar. It then passes an OffersHostFragment built from that
 * flag to loadFragment. A back-stack listener looks up the fragment in R.id.fragmentContainer
 * after every change and restyles the toolbar for the offers host, the cart or the wishlist.
 * createIntent always sets the extra to true, so the flag stays false only when the activity is
 * started by an intent that lacks it.
 */
package com.ixdaro.ecommerce.product.offers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.databinding.ActivityOffersBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment

class OffersActivity : BaseActivityCustomer() {

    private var binding: ActivityOffersBinding? = null
    /**
     * Starts false and is read only once, in onCreate, to build the first fragment.
     */
    private var shouldOpenForYou = false

    /**
     * The branch is chosen by the fragment's runtime type. Every case hides the logo, but a null
     * fragment or any other type changes nothing else on the toolbar.
     */
    private fun configureToolbar(currentFragment: Fragment?) {
        showToolbarLogo(false)
        if (currentFragment is OffersHostFragment) {
            setupOffersToolbar()
        } else if (currentFragment is CartFragment) {
            this.setShowOptions(false)
            showSearchIcon(false)
            // Runs on each back-stack change that leaves the cart on top, so a return to the cart
            // reports another screen view.
            currentFragment.reportScreenView()
            supportActionBar?.title = getLocalizedString("shoppingBag", R.string.shopping_bag)
        } else if (currentFragment is WishlistProductsListingFragment) {
            this.setShowOptions(true)
            showWishlistIcon(false)
            supportActionBar?.title = getLocalizedString("myWishlist", R.string.my_wishlist)
            // The toolbar is reached through the nullable binding, so after onDestroy has cleared
            // it the icon and click listener are silently skipped.
            binding?.toolbar?.run {
                this.setNavigationIcon(R.drawable.nav_back_icon)
                this.setNavigationOnClickListener {
                    this@OffersActivity.dispatchBackPress()
                }
            }
        }
    }

    /**
     * Called only from configureToolbar when the offers host is on top. It sets the same back
     * arrow as the wishlist branch, but its title comes from a string resource rather than
     * getLocalizedString.
     */
    private fun setupOffersToolbar() {
        this.setShowOptions(true)
        showWishlistIcon(false)
        supportActionBar?.title = getString(R.string.offers_menu_action)
        binding?.toolbar?.run {
            this.setNavigationIcon(R.drawable.nav_back_icon)
            this.setNavigationOnClickListener {
                this@OffersActivity.dispatchBackPress()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offers)
        intent?.extras?.run {
            // The flag changes only when the key is present, so an intent without the extra keeps
            // the default false.
            if (this.containsKey(OpenIntent.SHOULD_OPEN_FOR_YOU)) {
                shouldOpenForYou = this.getBoolean(OpenIntent.SHOULD_OPEN_FOR_YOU)
            }
        }
        setSupportActionBar(binding?.toolbar)

        // This is registered before the first fragment is loaded, so the toolbar follows every
        // later change to the back stack.
        supportFragmentManager.addOnBackStackChangedListener {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            configureToolbar(currentFragment)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        loadFragment(OffersHostFragment.newInstance(shouldOpenForYou))

    }

    override fun onPostSetup() {}

    override fun onDestroy() {
        // Clearing the binding here means the toolbar code's safe calls find null instead of views
        // from a destroyed activity.
        binding = null
        super.onDestroy()
    }

    companion object {

        /**
         * The key is private to this class, so createIntent and onCreate are the only places that
         * write or read it.
         */
        private class OpenIntent {
            companion object {
                const val SHOULD_OPEN_FOR_YOU = "SHOULD_OPEN_FOR_YOU"
            }
        }

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, OffersActivity::class.java)
            intent.putExtra(OpenIntent.SHOULD_OPEN_FOR_YOU, true)
            return intent
        }
    }
}
