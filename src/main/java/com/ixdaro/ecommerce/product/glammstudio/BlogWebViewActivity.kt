/*
 * Hosts a blog post in a web view fragment inside an activity with its own toolbar. The intent
 * extras written by newIntent are read lazily and passed to the fragment placed in onCreate. Back
 * presses from the toolbar and from the system both go through backPressedCallback, which first
 * offers the press to the current fragment. A back stack listener retitles and reconfigures the
 * toolbar for whichever fragment is in the container. The share menu item builds a share config
 * from the title, the share URL and a formatted message.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ActivityBlogWebViewBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment

class BlogWebViewActivity : BaseActivityCustomer() {
    private var binding : ActivityBlogWebViewBinding? = null

    private val blogWebUrl : String? by lazy { intent.getStringExtra("blogWebUrl") }
    private val title : String? by lazy { intent.getStringExtra("title") }
    private val shareUrl : String? by lazy { intent.getStringExtra("shareUrl") }
    private val urlTag : String? by lazy { intent.getStringExtra("urlTag") }
    /**
     * Defaults to false when the extra is absent, as it is for intents built by createIntent.
     */
    private val canGoBack : Boolean by lazy { intent.getBooleanExtra("canGoBack", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as the lifecycle owner, so the callback is active only
        // while the activity is started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding =  DataBindingUtil.setContentView(
            this,
            R.layout.activity_blog_web_view
        )
        binding?.let{ binding ->
            setSupportActionBar(binding.includeToolbar.toolbar)
            binding.includeToolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.nav_back_icon)
            binding.includeToolbar.toolbar.setNavigationOnClickListener {
                dispatchBackPress()
            }
            // Fires on every back stack change, so the toolbar follows the fragment now in
            // fragmentContainer rather than the one added first.
            getCurrentFragmentManager()?.addOnBackStackChangedListener {
                updateToolbar(getCurrentFragmentManager()?.findFragmentById(R.id.fragmentContainer))
            }
            binding.includeToolbar.toolbar.setNavigationOnClickListener {
                dispatchBackPress()
            }
            binding.includeToolbar.toolbar.setNavigationIcon(R.drawable.nav_back_icon)
            // Null extras become empty strings before they reach the web view fragment.
            replaceFragment(
                IxdaRoWebViewFragment.newBlogWithCorner(
                    title ?: "",
                    blogWebUrl ?: "",
                    shareUrl ?: "",
                    urlTag ?: "",
                    canGoBack = canGoBack,
                ))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            // Returning true marks the share item as handled; any other item goes to the base
            // class.
            R.id.glammStudioShare -> {
                onShareClick(); true
            }
            else -> { super.onOptionsItemSelected(item) }
        }
    }

    override fun onShareClick() {
        baseShareViewModel.prepareShare(ShareType.BLOG_TYPE,
            ShareBottomSheetConfig(
                shareType = "Blog",
                shareTitle = title,
                shareDescription = whatsAppMsgProduct,
                shareUri = shareUrl
            ))
    }

    /**
     * Enabled from the start, so it receives every back press while it is registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if(!isFragmentHandlingBack()) {
                // The callback is disabled around performBackPress so that a back press dispatched
                // during that call does not come back into this callback; it is re-enabled
                // afterwards for the next press.
                isEnabled = false
                performBackPress()
                isEnabled = true
            }
        }
    }

    private fun showToolbar() {
        binding?.includeToolbar?.toolbar?.visibility = View.VISIBLE
    }

    /**
     * The logo is hidden for every fragment; only the three listed types change the title, and any
     * other fragment leaves the toolbar as it was.
     */
    private fun updateToolbar(currentFrag: Fragment?) {
        setLogoVisibility(false)
        binding?.let { binding->
            when(currentFrag){
                is IxdaRoWebViewFragment -> {
                    binding.includeToolbar.toolbar.title = title
                }
                is CartFragment -> {
                    showToolbar()
                    setHomeIconVisibility(false)
                    setCartIconVisibility(false)
                    // The cart fragment reports its screen view each time it becomes the current
                    // fragment through a back stack change.
                    currentFrag.reportScreenView()
                    binding.includeToolbar.toolbar.title = getLocalizedString("shoppingBag", R.string.shopping_bag)
                }
                is WishlistProductsListingFragment -> {
                    showToolbar()
                    setHomeIconVisibility(true)
                    setCartIconVisibility(false)
                    setSearchIconVisibility(false)
                    setShareIconVisibility(false)
                    binding.includeToolbar.toolbar.title = getLocalizedString("myWishlist", R.string.my_wishlist)
                }

            }
        }
    }

    /**
     * Only a fragment that implements OnBackPressed is consulted; any other fragment, or an empty
     * container, leaves the press to the activity.
     */
    private fun isFragmentHandlingBack(): Boolean {
        val fragment = getCurrentFragmentManager()?.findFragmentById(R.id.fragmentContainer)
        return when (fragment) {
            is OnBackPressed -> !fragment.onBackPressed()
            else -> false
        }
    }

    /**
     * Built once from the stored template, with the title and share URL filled in by the
     * formatter; a null result becomes an empty string.
     */
    private val whatsAppMsgProduct: String by lazy {
        IxdaRoUtility.getFormattedShareMessage(
            mPrefs.getStringValue("blogWhatsappShareMsg", ""),
            title,
            shareUrl,
            mPrefs)
            ?: ""
    }

    companion object {
        /** The same, under the name the widget pages open a post by. */
        fun createIntent(context: Context, blogWebUrl: String, title: String, shareUrl: String, urlTag: String): Intent =
            newIntent(context, blogWebUrl, title, shareUrl, urlTag)

        fun newIntent(
            context: Context,
            blogWebUrl: String,
            title: String,
            shareUrl: String,
            urlTag: String,
            canGoBack: Boolean = false
        ) : Intent {
            val intent = Intent(context, BlogWebViewActivity::class.java)
            intent.putExtra("blogWebUrl", blogWebUrl)
            intent.putExtra("title", title)
            intent.putExtra("shareUrl", shareUrl)
            intent.putExtra("urlTag", urlTag)
            intent.putExtra("canGoBack", canGoBack)
            // The new-task flag lets this intent be started from a context that is not an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }
}
