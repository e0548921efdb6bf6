package com.ixdaro.ecommerce.product.referearn

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.contacts.ContactPermissionDialogFragment
import com.ixdaro.ecommerce.common.contacts.ContactsActivity
import com.ixdaro.ecommerce.common.contacts.ContactsSentDialogFragment
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.databinding.FragmentReferEarnUpdatedBinding
import com.orhanobut.logger.Logger
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Refer and earn screen: shows the user's code and share link, loads banner, info and leaderboard
 * from the "referEarnV2" config, and handles contact permission for inviting friends.
 */
class ReferEarnUpdateFragment : BaseFragmentCustomer(), ReferEarnContract.View {
    private var binding: FragmentReferEarnUpdatedBinding? = null
    private var presenter: ReferEarnContract.Presenter? = null
    private var sentDialog: ContactsSentDialogFragment? = null
    private var permissionDialog: ContactPermissionDialogFragment? = null
    /**
     * Set when the permission dialog is skipped; consumed by the next access request.
     */
    private var openSettingsOnNextClick = false

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    companion object {
        fun newInstance(): ReferEarnUpdateFragment {
            val args = Bundle()
            val fragment =
                ReferEarnUpdateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setPresenter(mPresenter: ReferEarnContract.Presenter?) {
        this.presenter = mPresenter
    }

    override fun openContacts() {
        val intent = ContactsActivity.createIntent(context)
        startActivity(intent)
        if (mSessionManager.getUser() != null) {
            AdobeAnalytics.trackInviteMultipleFriendsClick(
                mSessionManager.getUser()?.referenceCode ?: ""
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d("onActivityResult inside ReferEarnFragment : $requestCode")
        when {
            // Only request code 18 with RESULT_OK shows the sent dialog; other results pass
            // straight to super.
            requestCode == 18 && resultCode == Activity.RESULT_OK -> {
                // The dialog instance is created once and reused for later shows.
                if (sentDialog == null) sentDialog = ContactsSentDialogFragment.newInstance()
                sentDialog?.show(childFragmentManager, "ContactSent")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        presenter = ReferEarnPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReferEarnUpdatedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // The presenter is released before the binding is dropped.
        presenter?.onDestroy()
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        WebEngageAnalytics.trackScreenNavigated("Refer & Earn Page")
        firebase.trackScreenView("Refer & Earn Page")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not once, so the invite button visibility follows a login finished
        // in another screen.
        setupClickListeners()
        showContactsSentDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // The config text is lowercased and only its first letter capitalised, e.g. "YOUR
            // REFERRAL CODE" becomes "Your referral code".
            tvYourReferCode.text =
                getStringPref("yourReferralCode", R.string.your_referral_code).lowercase().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            referButton.text =
                getStringPref("referFriend", R.string.refer_a_friend)
            btnInviteFriends.text =
                getStringPref("inviteMultipleFriends", R.string.invite_multiple_friends)

        }
        setupCopyCode()
        loadReferEarnConfig()
    }

    fun trackPageView() {
        AdobeAnalytics.trackReferAndEarnPageView()
    }

    private fun setupClickListeners() {
        binding?.apply {
            // The invite button is shown only when logged in and a user object exists.
            if (mSessionManager.isLoggedIn() && mSessionManager.getUser() != null) {
                btnInviteFriends.visibility = View.VISIBLE
            } else {
                btnInviteFriends.visibility = View.GONE
            }
            referButton.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    onReferClicked()
                }
            })
        }
        setupInviteButton()
    }

    private fun setupCopyCode() {
        // Both the label and the copy button are hidden when there is no user or the code is
        // blank.
        if (mSessionManager.getUser() == null || mSessionManager.getUser()?.referenceCode.isNullOrBlank()) {
            binding?.tvYourReferCode?.visibility = View.GONE
            binding?.copyBtn?.visibility = View.GONE
        } else {
            binding?.tvYourReferCode?.visibility = View.VISIBLE
            binding?.copyBtn?.visibility = View.VISIBLE
            binding?.tvReferCode?.text = mSessionManager.getUser()?.referenceCode ?: ""
            binding?.copyBtn?.setOnClickListener {
                copyReferralCode()
            }
        }
    }

    private fun setupInviteButton() {
        // Anonymous users get the profile sheet, and the permission check is skipped for them.
        binding?.btnInviteFriends?.setOnClickListener {
            // Anonymous users are asked to complete their profile first
            if (mSessionManager.getUser() != null &&
                IxdaRoUtility.isAnonymousUser(mSessionManager.getUser()?.displayName, mSessionManager)
            ) {
                showAnonymousUserSheet()
                return@setOnClickListener
            }
            presenter?.checkContactsPermission(requireContext())
        }
    }

    private fun loadReferEarnConfig() {
        val referEarnConfig = mSessionManager.getConfigString("referEarnV2", "")
        // An empty config leaves the page without banner, info or leaderboard. Any missing key
        // throws, and the catch stops the remaining steps while earlier ones keep their effect.
        if (referEarnConfig.isNotEmpty()) {
            try {
                val refer = JSONObject(referEarnConfig)

                // 1. Load banner image URL
                refer.getString("bannerImgUrl")?.let { bannerImageUrl ->
                    loadBannerImage(bannerImageUrl)
                }

                // 2. Load referralInfo icon & text and show on recycler view
                refer.getJSONArray("referralInfo")?.let {
                    loadReferralInfo(it)
                }

                // 3. Load leaderboardHeader -> show as text
                val leaderboardHeader = refer.getString("leaderboardHeader")
                showLeaderboardHeader(leaderboardHeader)

                // 4. Load leaderboardImgUrls -> show on recycler view
                val leaderboardImages = refer.getJSONArray("leaderboardImgUrls")
                val leaderboardImagesSize = leaderboardImages.length()
                val imageList: ArrayList<String> = arrayListOf()
                for (i in 0 until leaderboardImagesSize) {
                    // Reads the array again by key for each index; the values match
                    // leaderboardImages.
                    imageList.add(refer.getJSONArray("leaderboardImgUrls").getString(i))
                }
                // An empty list leaves the leaderboard list without an adapter, so it shows
                // nothing.
                if (imageList.isNotEmpty()) {
                    showLeaderboardImages(imageList)
                }

                Logger.d("JsonResponse $refer")

            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    private fun loadBannerImage(bannerImageUrl: String) {
        imageLoader.loadImage(
            bannerImageUrl,
            binding?.ivReferEarnBg,
            true
        )
    }

    private fun loadReferralInfo(referralInfoArray: JSONArray) {
        // An empty array sets no adapter; any item without infoIcon or infoText throws to the
        // caller's catch.
        if (referralInfoArray.length() > 0) {
            val infoList = arrayListOf<Pair<String, String>>()
            for (i in 0 until referralInfoArray.length()) {
                val item = referralInfoArray.getJSONObject(i)
                val pair = Pair(item.getString("infoIcon"), item.getString("infoText"))
                infoList.add(pair)
            }
            showReferralInfo(infoList)
        }
    }

    private fun showReferralInfo(referralInfoPairList: ArrayList<Pair<String, String>>) {
        val adapter = ReferralInfoAdapter(referralInfoPairList, imageLoader)
        binding?.referralInfoRV?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }

    private fun showLeaderboardHeader(ixdaRoLeaderboard: String?) {
        binding?.apply {
            if (ixdaRoLeaderboard.orEmpty().isNotEmpty()) {
                tvLeaderboard.visibility = View.VISIBLE
                tvLeaderboard.text = ixdaRoLeaderboard
            } else {
                tvLeaderboard.visibility = View.GONE
            }
        }
    }

    private fun showLeaderboardImages(leaderboardImageUrls: List<String>) {
        val adapter = LeaderboardImageAdapter(leaderboardImageUrls, imageLoader)
        binding?.leaderboardRV?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }

    private fun onReferClicked() {
        if (!mSessionManager.isLoggedIn()) {
            // Set before launching login with request code 200, so login can return here.
            mSessionManager.setRedirectAfterLogin(true)
            startActivityForResult(
                AuthenticationActivity.createIntent(
                    requireContext(),
                    DrawerActivity.LOGIN_FROM.REFER_AND_EARN,
                    ReferEarnUpdateHostFragment::class.java.name,
                    "Refer & Earn Page",
                    AuthenticationDisplayType.BOTTOMSHEET,
                    false,
                    false
                ),
                200
            )
        } else {
            shareReferralCode()
        }
        // Tracked for both branches, with an empty code when there is no user.
        AdobeAnalytics.trackInviteFriendClick(mSessionManager.getUser()?.referenceCode ?: "")
    }

    private fun shareReferralCode() {
        // Check if user is anonymous, show update bottomsheet if so
        mSessionManager.getUser()?.let { user ->
            if (IxdaRoUtility.isAnonymousUser(user.displayName, mSessionManager)) {
                showAnonymousUserSheet()
                return
            }
        }

        // Build the share message from the configured template
        val shareMsg = if (mSessionManager.getUser()?.affiliateUrl != null) {
            IxdaRoUtility.formatShareMessage(
                mSessionManager.getConfigString("affiliateWhatsappShareMsg", ""),
                "",
                mSessionManager.getUser()?.affiliateUrl,
                mSessionManager
            )
        } else {
            null
        }

        // Sharing happens only when logged in, still attached and a message was built; shareMsg is
        // null whenever the user has no affiliateUrl, so the tap then does nothing.
        if (mSessionManager.isLoggedIn() && context != null && shareMsg != null) {
            ShareUtil.shareText(requireContext(), shareMsg)
            WebEngageAnalytics.trackPropertyShared(
                "Refer",
                mSessionManager.getUser()?.shareUrl.orEmpty(),
                "Other",
                false,
                0,
                "Refer & Earn Page"
            )
        }
    }

    private fun copyReferralCode() {
        // Copies the shareUrl, not the referenceCode shown on screen; nothing happens when
        // shareUrl is empty.
        if (mSessionManager.isLoggedIn() && mSessionManager.getUser()?.shareUrl.orEmpty().isNotEmpty() && context != null) {
            ShareUtil.copyText(requireContext(), mSessionManager.getUser()?.shareUrl.orEmpty())
            WebEngageAnalytics.trackPropertyShared(
                "Refer",
                mSessionManager.getUser()?.shareUrl.orEmpty(),
                "Copy",
                false,
                0,
                "Refer & Earn Page"
            )
        }
    }

    private fun showContactsSentDialog() {
        if (mSessionManager.isContactsSentPending()) {
            if (sentDialog == null) sentDialog = ContactsSentDialogFragment.newInstance()
            // The pending flag is cleared before showing, so one pending send produces one dialog
            // even though onStart runs again.
            mSessionManager.setContactsSentPending(false)
            sentDialog?.show(childFragmentManager, "ContactSent")
        }
    }

    private fun showAnonymousUserSheet() {
        // Uses the fragment's own manager, not childFragmentManager; when it is null the sheet is
        // not shown.
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            UpdateAnonymousUserBottomsheet.newInstance().show(fragmentManager, "AnonymousUser")
        }
    }

    fun onPermissionDialogSkipped() {
        permissionDialog?.let {
            it.dismiss()
            openSettingsOnNextClick = true
        }
        // Re-checks right after the skip; if the presenter again reports that access is needed,
        // the flag set above sends the user to settings.
        presenter?.checkContactsPermission(requireContext())
    }

    override fun onContactAccessRequested() {
        // The flag is set only after the permission dialog is skipped, so the next access request
        // goes to system settings once and then back to the dialog.
        if (openSettingsOnNextClick) {
            openAppSettings()
            openSettingsOnNextClick = false
        } else {
            showContactPermissionDialog()
        }
    }

    private fun showContactPermissionDialog() {
        if (permissionDialog == null)
            permissionDialog = ContactPermissionDialogFragment.newInstance()
        permissionDialog?.show(childFragmentManager, "ContactsPermisson")
    }

    private fun openAppSettings() {
        activity?.apply {
            Intent().also { intent ->
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                this@ReferEarnUpdateFragment.startActivity(intent)
            }
        }
    }
}
