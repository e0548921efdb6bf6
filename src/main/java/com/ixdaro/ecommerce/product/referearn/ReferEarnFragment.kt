/*
 * Shows the refer-and-earn screen, filling labels and icons from preference strings with
 * string-resource fallbacks, then switching between a logged-in layout (referral code, share
 * actions, contacts invite, dashboard button) and a logged-out sign-up layout.
 * updateViewsForLoginState runs in onViewCreated and again on every onStart, so the screen follows
 * a login that finished in another activity. The first logged-in pass also caches userName and the
 * share message, which every share handler reads and which keeps them inert until it exists.
 * Contact invites go through a presenter created in onCreate and unsubscribed in onDestroyView,
 * and the View methods here are how it reports back.
 */
package com.ixdaro.ecommerce.product.referearn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.contacts.ContactPermissionDialogFragment
import com.ixdaro.ecommerce.common.contacts.ContactsActivity
import com.ixdaro.ecommerce.common.contacts.ContactsSentDialogFragment
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment
import com.ixdaro.ecommerce.product.share.ShareFragment
import javax.inject.Inject

class ReferEarnFragment : BaseFragmentCustomer(), ReferEarnContract.View {

    /**
     * Nullable and only ever used through safe calls, so while it is null the invite clicks do
     * nothing.
     */
    private var presenter: ReferEarnContract.Presenter? = null
    /**
     * Filled once on the first logged-in update, with an empty string when the user or display
     * name is null; it feeds the share message and every share analytics event.
     */
    private var userName: String? = null
    /**
     * Stays null when the "affiliateWhatsappShareMsg" template is empty, and every share handler
     * checks for null. Because it is built only while null, later preference changes are not
     * picked up for the life of this instance.
     */
    private var shareMessage: String? = null
    /**
     * Created lazily and reused, so repeated permission requests show the same dialog instance.
     */
    private var contactPermissionDialog: ContactPermissionDialogFragment? = null
    private var contactsSentDialog: ContactsSentDialogFragment? = null

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    /**
     * Banner URLs are the "productResourceUrl" base followed directly by the image path, with no
     * separator added, so a base "res/" and path "offer.png" give "res/offer.png". Each image
     * loads only when both parts are non-empty; otherwise the view keeps whatever the layout
     * shows.
     */
    private fun updateViewsForLoginState() {
        val isLoggedIn = getPrefs().isUserLoggedIn
        if (isLoggedIn) {
            // For logged in users
            if (getPrefs().getStringOrDefault("referEarnOfferImgUrl", "").isNotEmpty()
                && getPrefs().getStringOrDefault("productResourceUrl", "").isNotEmpty()) {
                imageLoader.loadImage(
                    getPrefs().getStringOrDefault("productResourceUrl", "") + getPrefs().getStringOrDefault("referEarnOfferImgUrl", ""),
                                requireView().findViewById<ImageView>(R.id.ivReferEarnBanner),
                    true)
            }
            if (getPrefs().getStringOrDefault("referEarnBannerImgUrl", "").isNotEmpty()
                && getPrefs().getStringOrDefault("productResourceUrl", "").isNotEmpty()) {
                imageLoader.loadImage(
                    getPrefs().getStringOrDefault("productResourceUrl", "") + getPrefs().getStringOrDefault("referEarnBannerImgUrl", ""),
                    requireView().findViewById<ImageView>(R.id.ivReferEarnBackground),
                    true
                )
            }
            // These checks only move GONE to VISIBLE, so a view the layout marks INVISIBLE stays
            // invisible.
            if (requireView().findViewById<CardView>(R.id.cvFriendsBenefitsLoggedIn).visibility == View.GONE) {
                requireView().findViewById<CardView>(R.id.cvFriendsBenefitsLoggedIn).visibility = View.VISIBLE
            }
            if (requireView().findViewById<Button>(R.id.btnReferContacts).visibility == View.GONE) {
                requireView().findViewById<Button>(R.id.btnReferContacts).visibility = View.VISIBLE
            }
            if (requireView().findViewById<Button>(R.id.btnReferralDashboard).visibility == View.GONE) {
                requireView().findViewById<Button>(R.id.btnReferralDashboard).visibility = View.VISIBLE
            }
            if (requireView().findViewById<ConstraintLayout>(R.id.clLogout).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.clLogout).visibility = View.GONE
            }

            // The referral code is written only when a user object exists, and a null refCode
            // shows as empty text.
            getPrefs().getUser()?.let {
                requireView().findViewById<TextView>(R.id.tvReferralCodeValue).text = getPrefs().getUser()?.refCode ?: ""
            }
            if (userName == null) {
                userName = getPrefs().getUser()?.displayName ?: ""
            }
            // Built once from the template via IxdaRoUtility.buildShareMessage, using the userName
            // cached just above, so userName must be set first.
            if (shareMessage == null) {
                if (getPrefs().getStringOrDefault("affiliateWhatsappShareMsg", "").isNotEmpty()) {
                    shareMessage = IxdaRoUtility.buildShareMessage(
                        getPrefs().getStringOrDefault(
                            "affiliateWhatsappShareMsg",
                            ""
                        ),
                        "",
                        userName,
                        getPrefs()
                    )
                }
            }
        } else {
            // For Logged out user
            if (getPrefs().getStringOrDefault("referEarnSignupImg", "").isNotEmpty()
                && getPrefs().getStringOrDefault("productResourceUrl", "").isNotEmpty()) {
                imageLoader.loadImage(
                    getPrefs().getStringOrDefault("productResourceUrl", "") + getPrefs().getStringOrDefault(
                        "referEarnSignupImg",
                        ""
                    ),
                    requireView().findViewById<ImageView>(R.id.ivReferEarnBannerLogout),
                    true
                )
            }
            if (getPrefs().getStringOrDefault("referEarnHowItWorksUrl", "").isNotEmpty()
                && getPrefs().getStringOrDefault("productResourceUrl", "").isNotEmpty()) {
                imageLoader.loadImage(
                    getPrefs().getStringOrDefault("productResourceUrl", "") + getPrefs().getStringOrDefault(
                        "referEarnHowItWorksUrl",
                        ""
                    ),
                    requireView().findViewById<ImageView>(R.id.ivReferEarnBannerLogoutPromtion),
                    true
                )
            }
            // Logging out hides the logged-in views but leaves shareMessage cached, so the share
            // handlers rely on their own isUserLoggedIn check rather than on it being cleared.
            if (requireView().findViewById<CardView>(R.id.cvFriendsBenefitsLoggedIn).visibility == View.VISIBLE) {
                requireView().findViewById<CardView>(R.id.cvFriendsBenefitsLoggedIn).visibility = View.GONE
            }
            if (requireView().findViewById<Button>(R.id.btnReferContacts).visibility == View.VISIBLE) {
                requireView().findViewById<Button>(R.id.btnReferContacts).visibility = View.GONE
            }
            if (requireView().findViewById<Button>(R.id.btnReferralDashboard).visibility == View.VISIBLE) {
                requireView().findViewById<Button>(R.id.btnReferralDashboard).visibility = View.GONE
            }
            if (requireView().findViewById<ConstraintLayout>(R.id.clLogout).visibility == View.GONE) {
                requireView().findViewById<ConstraintLayout>(R.id.clLogout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both sign-up buttons lead to the same login flow.
     */
    private val onSignUpClicked = View.OnClickListener {
        startLoginForReferral()
    }
    private val onSignUpPromotionClicked = View.OnClickListener {
        startLoginForReferral()
    }
    private val onWhatsAppClicked = View.OnClickListener {
        shareToWhatsApp()
    }
    private val onMessageClicked = View.OnClickListener {
        shareByMessage()
    }
    /**
     * Inside this SAM lambda, this is the fragment, which the companion helper needs in order to
     * read its private state.
     */
    private val onMoreClicked = View.OnClickListener {
        shareToOthers(this)
    }
    private val onCopyLinkClicked = View.OnClickListener {
        copyReferralLink()
    }
    private val onInfoClicked = View.OnClickListener {
        onFaqClicked()
    }
    /**
     * Inside a ShareFragment, navigation goes through that parent's activity with true; otherwise
     * this fragment navigates itself with false. Any exception is printed, so a failed navigation
     * ends the click instead of crashing.
     */
    private val onDashboardClicked = View.OnClickListener {
        try {
            if (parentFragment is ShareFragment) {
                if (parentFragment?.activity is BaseActivityCustomer) {
                    (parentFragment?.activity as? BaseActivityCustomer)?.navigateTo(
                        ReferralDashboardFragment.newInstance(),
                        true
                    )
                }
            } else {
                navigateTo(ReferralDashboardFragment.newInstance(), false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * context!! throws if the click arrives while the fragment is detached.
     */
    private val onInviteClicked = View.OnClickListener {
        presenter?.inviteContacts(context!!)
    }

    /**
     * Wired last in onViewCreated; the invite and dashboard buttons are wired separately and
     * earlier, so the dashboard's listener is already in place when onViewCreated may click it
     * programmatically.
     */
    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.btnSignUpNow).setOnClickListener(onSignUpClicked)
        requireView().findViewById<Button>(R.id.btnSignUpNowPromotion)
            .setOnClickListener(onSignUpPromotionClicked)
        requireView().findViewById<TextView>(R.id.tvWhatsApp).setOnClickListener(onWhatsAppClicked)
        requireView().findViewById<TextView>(R.id.tvMessage).setOnClickListener(onMessageClicked)
        requireView().findViewById<TextView>(R.id.tvMore).setOnClickListener(onMoreClicked)
        requireView().findViewById<TextView>(R.id.tvCopyLink).setOnClickListener(onCopyLinkClicked)
        requireView().findViewById<ImageButton>(R.id.ibInfoLogout).setOnClickListener(onInfoClicked)
    }

    private fun setupDashboardClick() {
        requireView().findViewById<Button>(R.id.btnReferralDashboard).setOnClickListener(onDashboardClicked)
    }

    private fun setupInviteClick() {
        requireView().findViewById<Button>(R.id.btnReferContacts).setOnClickListener(onInviteClicked)
    }

    private fun onFaqClicked() {
        openFaqPage()
    }

    /**
     * Both preference URLs must be non-empty and the host must be a BaseActivityCustomer,
     * otherwise the info button does nothing.
     */
    private fun openFaqPage() {
        if (getPrefs().getStringOrDefault("referEarnFaqUrl", "").isNotEmpty()
            && getPrefs().getStringOrDefault("webUrl", "").isNotEmpty()
            && activity is BaseActivityCustomer
        ) {
            IxdaRoUtility.openWebPage(
                activity as BaseActivityCustomer,
                getPrefs().getStringOrDefault("referEarnFaqUrl", ""),
                getPrefs().getStringOrDefault("webUrl", "")
            )
        }
    }

    /**
     * Copies only for a logged-in user with a built message and an attached context, and the
     * analytics event fires only after the copy.
     */
    private fun copyReferralLink() {
        if (getPrefs().isUserLoggedIn && shareMessage != null && context != null) {
            ShareUtil.copyToClipboard(context!!, shareMessage)
            WebEngageAnalytics.trackPropertyShared(
                "Refer",
                userName,
                "Copy",
                false,
                0,
                "Refer & Earn Page"
            )
        }
    }

    /**
     * Same guard as copying; the event is recorded with the "Message" channel.
     */
    private fun shareByMessage() {
        if (getPrefs().isUserLoggedIn && shareMessage != null && context != null) {
            ShareUtil.shareViaMessage(context!!, shareMessage)
            WebEngageAnalytics.trackPropertyShared(
                "Refer",
                userName,
                "Message",
                false,
                0,
                "Refer & Earn Page"
            )
        }
    }

    /**
     * Sends the text with no image to the WhatsApp package and records the "WhatsApp" channel,
     * under the same guard as the other share actions.
     */
    private fun shareToWhatsApp() {
        if (getPrefs().isUserLoggedIn && shareMessage != null && context != null) {
            ShareUtil.shareImageToApp(context!!, null, shareMessage, "com.whatsapp")
            WebEngageAnalytics.trackPropertyShared(
                "Refer",
                userName,
                "WhatsApp",
                false,
                0,
                "Refer & Earn Page"
            )
        }
    }

    /**
     * Runs only while logged out; the setComingFromReferEarn flag is set before the login activity
     * starts, which is launched with request code 200. The screen refreshes on return through
     * onStart.
     */
    private fun startLoginForReferral() {
        if (!getPrefs().isUserLoggedIn) {
            getPrefs().setComingFromReferEarn(true)
            startActivityForResult(
                AuthenticationActivity.newIntent(context!!, DrawerActivity.LOGIN_FROM.DRAWER,
                    ReferEarnFragment::class.java.name,
                    "Refer & Earn Page"),
                200
            )
        }
    }

    override fun setPresenter(presenter: ReferEarnContract.Presenter?) {
        this.presenter = presenter
    }

    override fun showInfoMessage(message: String) {
        super.showInfoMessage(message)
    }

    override fun showMessage(message: String) {
        super.showMessage(message)
    }

    override fun showError(error: String) {
        super.showError(error)
    }

    /**
     * The presenter asks for permission this way, and the answer comes back through
     * dismissAndInvite.
     */
    override fun requestContactsPermission() {
        showContactPermissionDialog()
    }

    /**
     * Launched without a request code, so no result from it reaches onActivityResult.
     */
    override fun openContacts() {
        startActivity(ContactsActivity.newIntent(context))
    }

    /**
     * Closes the permission dialog if one was created, then retries the invite through the
     * presenter; context!! throws if detached.
     */
    fun dismissAndInvite() {
        contactPermissionDialog?.dismiss()
        presenter?.inviteContacts(context!!)
    }

    /**
     * The tag lets the child fragment manager identify the shown dialog.
     */
    private fun showContactPermissionDialog() {
        if (contactPermissionDialog == null) {
            contactPermissionDialog = ContactPermissionDialogFragment.newInstance()
        }
        contactPermissionDialog?.let {
            it.show(childFragmentManager, "ContactsPermisson")
        }
    }

    /**
     * Runs on each onStart, and resets the preference flag before showing, so one sent message
     * produces the dialog only once.
     */
    private fun showContactsSentDialog() {
        if (getPrefs().isContactsMessageSent) {
            if (contactsSentDialog == null) {
                contactsSentDialog = ContactsSentDialogFragment.newInstance()
            }
            getPrefs().setContactsMessageSent(false)
            contactsSentDialog?.let {
                it.show(childFragmentManager, "ContactSent")
            }
        }

    }

    /**
     * Only request code 18 with RESULT_OK shows the sent dialog; every result is still passed on
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                if (contactsSentDialog == null) {
                    contactsSentDialog = ContactsSentDialogFragment.newInstance()
                }
                contactsSentDialog?.let {
                    it.show(childFragmentManager, "ContactSent")
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Injection must come first, because onViewCreated calls updateViewsForLoginState, which uses
     * imageLoader, and a lateinit read before injection throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        presenter = ReferEarnPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_refer_earn, container, false)
    }

    /**
     * Stops the presenter's work before the view goes away, so it does not call back into
     * destroyed views.
     */
    override fun onDestroyView() {
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Records a page view on every resume and sets the toolbar, which onStop resets to defaults.
     */
    override fun onResume() {
        super.onResume()
        WebEngageAnalytics.trackPageViewed("Refer & Earn Page", entryLocation = null)
        updateToolBar(BaseToolBarViewModel.ToolBarInfo(true, true, false, false))
    }

    /**
     * On first display this repeats the update that onViewCreated just made; on later starts, such
     * as returning from login, it picks up the new login state and any pending sent-contacts
     * dialog.
     */
    override fun onStart() {
        super.onStart()
        updateViewsForLoginState()
        showContactsSentDialog()
    }

    override fun onStop() {
        super.onStop()
        updateToolBar(BaseToolBarViewModel.ToolBarInfo())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each label takes a server-provided preference string and falls back to the bundled
        // string resource when the key is missing.
        requireView().findViewById<TextView>(R.id.tvStartSharing)
            .run {
                text = getPrefs().getStringOrDefault(
                    "START_REFERRING_NOW",
                    getString(R.string.start_referring_now)
                )
            }
        requireView().findViewById<TextView>(R.id.tvWhatsApp)
            .run { text = getPrefs().getStringOrDefault("whatsApp", getString(R.string.whatsapp)) }
        requireView().findViewById<TextView>(R.id.tvMessage)
            .run { text = getPrefs().getStringOrDefault("message", getString(R.string.message)) }
        requireView().findViewById<TextView>(R.id.tvMore)
            .run { text = getPrefs().getStringOrDefault("more", getString(R.string.more)) }
        requireView().findViewById<TextView>(R.id.tvYourReferralCode)
            .run {
                text = getPrefs().getStringOrDefault(
                    "yourReferralCode", getString(
                        R.string.your_referral_code
                    )
                )
            }
        requireView().findViewById<TextView>(R.id.tvCopyLink)
            .run {
                text = getPrefs().getStringOrDefault(
                    "COPY_LINK", getString(
                        R.string.copy_link
                    )
                )
            }
        requireView().findViewById<TextView>(R.id.tvOr)
            .run { text = getPrefs().getStringOrDefault("or", getString(R.string.or)) }
        requireView().findViewById<Button>(R.id.btnReferContacts)
            .run {
                text = getPrefs().getStringOrDefault(
                    "inviteMultipleFriends", getString(
                        R.string.invite_multiple_friends
                    )
                )
            }
        requireView().findViewById<Button>(R.id.btnReferralDashboard)
            .run {
                text = getPrefs().getStringOrDefault("GO_TO_REFERRAL_DASHBOARD", getString(R.string.go_to_referral_dashboard))
            }

        // The three share options draw their icon above the text, while copy link puts its icon at
        // the start.
        requireView().findViewById<TextView>(R.id.tvWhatsApp)
            .run {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this@ReferEarnFragment.context!!, R.drawable.ic_share_whatsapp_48dp),
                    null,
                    null
                )
            }

        requireView().findViewById<TextView>(R.id.tvMessage)
            .run {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this@ReferEarnFragment.context!!, R.drawable.ic_share_message),
                    null,
                    null
                )
            }
        requireView().findViewById<TextView>(R.id.tvMore)
            .run {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this@ReferEarnFragment.context!!, R.drawable.ic_share_more_pink),
                    null,
                    null
                )
            }
        requireView().findViewById<TextView>(R.id.tvCopyLink)
            .run {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(this@ReferEarnFragment.context!!, R.drawable.ic_share_link_logo),
                    null,
                    null,
                    null
                )
            }

        // The login state must be applied and the dashboard listener set before the programmatic
        // click below can work.
        updateViewsForLoginState()
        setupInviteClick()
        setupDashboardClick()
        // The arguments are cleared after the click, so a recreated view does not jump to the
        // dashboard again.
        if (arguments != null && arguments?.containsKey("show_referral_dashboard") == true &&
            arguments?.getBoolean("show_referral_dashboard") == true
        ) {
            requireView().findViewById<Button>(R.id.btnReferralDashboard).performClick()
            arguments?.clear()
        }
        // Recorded on every view creation, separately from the page view that onResume records.
        AdobeAnalytics.trackReferEarnPage()
        setupClickListeners()
    }

    /**
     * Being declared inside the class, the companion's helper can read the passed fragment's
     * private fields.
     */
    companion object {
        // Shares the referral message through any other installed app
        private fun shareToOthers(referEarnFragment: ReferEarnFragment) {
            // Same guard as the other share actions: logged in, message built and context
            // attached.
            if (referEarnFragment.getPrefs().isUserLoggedIn && referEarnFragment.shareMessage != null
                && referEarnFragment.context != null) {
                ShareUtil.shareText(referEarnFragment.context!!, referEarnFragment.shareMessage)
                WebEngageAnalytics.trackPropertyShared(
                    "Refer",
                    referEarnFragment.userName,
                    "Other",
                    false,
                    0,
                    "Refer & Earn Page"
                )
            }
        }
    }
}
