/*
 * Shows a blog page by reading its URL, title, share link and tag from the arguments and putting a
 * web view fragment built from them into its own container. The host must be a DrawerActivity. On
 * every child back stack change, this fragment reports the child now showing to it. When the
 * activity's event for this class fires, the fragment replaces its arguments, re-reads them and
 * reopens the page. Back presses go to the child first if it implements OnBackPressed. Sharing
 * sends the title, link and a message built from a preference template to the activity's share
 * view model.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ActivityBlogWebViewBinding

@StabilityInferred(parameters = 0)
class BlogWebViewParentFragment : BaseFragmentCustomer(){
    private lateinit var binding : ActivityBlogWebViewBinding
    private var blogWebUrl : String? = null
    private var title : String? = null
    private var shareUrl : String? = null
    private var urlTag : String? = null
    /**
     * Set only in onAttach when the context is a DrawerActivity; otherwise the direct use in
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var parentActivity : BaseActivityCustomerEvent

    /**
     * Built on each share, so it always uses the current title and shareUrl.
     */
    private val whatsAppMsgProduct get() = run {
        // If buildShareMessage returns null, orEmpty turns the result into an empty message rather
        // than null.
        IxdaRoUtility.buildShareMessage(
            mPrefs.getStringOrDefault("blogWhatsappShareMsg", ""),
            title,
            shareUrl,
            mPrefs
        ).orEmpty()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DrawerActivity) {
            parentActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view exists and before shareBlog can read mPrefs.
        App.appComponent().inject(this)
        // Keep the drawer activity informed about the fragment currently shown in the container
        childFragmentManager.addOnBackStackChangedListener {
            // May be null when the container holds no fragment, and that null is passed on as it
            // is.
            val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            (parentActivity as DrawerActivity).updateCurrentFragment(
                fragment
            )
        }
        // Fields are filled here, so they are already set when openWebFragment first runs in
        // onViewCreated.
        readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.activity_blog_web_view,
            container, false
        )
        return binding.root
    }

    private fun openWebFragment() {
        // Each missing value becomes an empty string, so a bundle without "urlTag" gives the web
        // fragment "" for the tag.
        showFragment(IxdaRoWebViewFragment.newBlogWithCorner(title?:"", blogWebUrl?:"",shareUrl?:"",urlTag?:""))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includedLayout.root.setVisibility(View.GONE)
        // When this fragment is opened again, take over the new arguments and reload the page
        parentActivity.subscribeToEvent(BlogWebViewParentFragment::class.java){
            // The event's arguments replace the current ones, and readArguments then overwrites
            // each field, so a key absent from the new bundle sets its field to null.
            this.arguments?.clear()
            this.arguments = it.arguments
            readArguments(this.arguments)
            openWebFragment()
            this@BlogWebViewParentFragment.notifyFragmentUpdated(this)
        }
        openWebFragment()
    }

    /**
     * A null bundle leaves all four fields as they were; a present bundle sets every field, with
     * null for any missing key.
     */
    private fun readArguments(bundle: Bundle?){
        bundle?.let {
            blogWebUrl = it.getString("blogWebUrl")
            title = it.getString("title")
            shareUrl = it.getString("shareUrl")
            urlTag = it.getString("urlTag")
        }
    }
    /** Tells the drawer that [fragment] (this screen, reopened) is the one showing again. */
    private fun notifyFragmentUpdated(fragment: Fragment) {
        (parentActivity as DrawerActivity).updateCurrentFragment(fragment)
    }

    /**
     * If the child implements OnBackPressed and allowBackPress returns false, nothing happens
     * here; an empty container counts as "not OnBackPressed" and goes straight to the activity.
     */
    fun handleBackPress(){
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if(fragment is OnBackPressed) {
            if (fragment.allowBackPress()) parentActivity.onBackPressed()
        }else{
            parentActivity.onBackPressed()
        }
    }

    /**
     * The WhatsApp text is built at this moment from the current title and shareUrl; the link is
     * shareUrl even when it is null.
     */
    fun shareBlog() {
        parentActivity.baseShareViewModel.share(
            ShareType.BLOG_TYPE, ShareBottomSheetConfig(
                null,
                title = title,
                whatsappMsg = whatsAppMsgProduct,
                link = shareUrl,
                source = "Blog"
            )
        )
    }

    companion object
}
