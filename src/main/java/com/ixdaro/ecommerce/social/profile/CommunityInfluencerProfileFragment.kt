/*
 * Shows a community member's profile: a header with name, avatar, post, follower and following
 * counts and follow and share buttons, above tabs built from a server navigation menu. onCreate
 * reads the user id, influencer data and a background colour from the arguments, then asks the
 * activity-scoped SocialViewModel for the profile and the fragment's own CommunityProfileViewModel
 * for the menu. Each successful profile load binds the header and registers the menu observer,
 * which filters items with isMenuItemEnabled, checks them for shoppable data through suspend
 * wrappers over callback APIs, and builds one child fragment per item in a ViewPager2. Header
 * clicks go through handleOnClickOfProfile, which runs follow, unfollow and edit actions from the
 * onSuccess callback of CommunityFragment.navigateByPostType. Leaving by back press clears the
 * shared view model's navigation and profile state first.
 */
package com.ixdaro.ecommerce.social.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.destinationFromRoute
import com.ixdaro.ecommerce.common.utility.getFragmentFromDestination
import com.ixdaro.ecommerce.common.utility.getFileSizeInMb
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.OpenedFrom
import com.ixdaro.ecommerce.social.PostType
import com.ixdaro.ecommerce.social.SocialViewModel
import com.ixdaro.ecommerce.social.UserProfileProperties
import com.ixdaro.ecommerce.social.WebEngageScreenName
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetUnfollowFragment
import com.ixdaro.ecommerce.social.createpost.CreatePostFragment
import com.ixdaro.ecommerce.social.profile.model.InfluencerData
import com.ixdaro.ecommerce.social.profile.viewmodel.CommunityProfileViewModel
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.orhanobut.logger.Logger
import im.getsocial.sdk.communities.User
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.android.synthetic.main.fragment_community_influencer_profile.*
import kotlinx.coroutines.launch

/**
 * The profile state (user, openedFromFeed, shoppableEnabled) is filled by the profile and menu
 * observers and read later by click handling and by createPagerAdapter, so tabs built before a
 * profile load see a null user.
 */
class CommunityInfluencerProfileFragment : BaseFragmentCustomer() {

    companion object {
        /**
         * Packs the three values under the keys that onCreate reads back. The default colour is
         * picked at call time, so each instance made without one gets its own random Material
         * colour, used behind the initial-letter avatar when a profile has no avatar URL.
         */
        fun newInstance(
            socialUserId: String,
            influencerData: InfluencerData?,
            bgColor: Int = ColorGenerator.MATERIAL.randomColor
        ): CommunityInfluencerProfileFragment {
            val fragment = CommunityInfluencerProfileFragment()
            val args = Bundle()
            args.putString("get_social_user_id", socialUserId)
            args.putParcelable("influencerData", influencerData)
            args.putInt("USER_BG_COLOR", bgColor)
            fragment.apply { arguments = args }
            return fragment
        }
    }

    /**
     * Scoped to the activity, so profile and navigation state are shared with other screens of the
     * same activity; stays null if no activity is present in onCreate, and every use is null-safe.
     */
    private var socialViewModel: SocialViewModel? = null
    /**
     * Set in onAttach; dismissScreen and navigateToMyProfile call remove() on it, so both need
     * onAttach to have run.
     */
    lateinit var callback: OnBackPressedCallback
    /** The back callback once the view has set it up; the profile's child lists remove it before they leave. */
    val backPressedCallback: OnBackPressedCallback? get() = if (::callback.isInitialized) callback else null
    private var socialUserId: String? = null
    /**
     * Read from the arguments in onCreate; it chooses the header layout, the navigation key and
     * the follow-button colours, and supplies the username for shoppable checks.
     */
    internal var influencerData: InfluencerData? = null
    /**
     * Replaced with publicUser on each successful profile load. The follow, unfollow and share
     * actions and the tab fragments read it.
     */
    var user: User? = null
    var following = false

    /**
     * Holds the isMyProfile flag of the last loaded profile. When true, follow and unfollow clicks
     * reload the profile instead of calling the view model's follow methods.
     */
    var openedFromFeed = false

    /**
     * Recomputed by the menu observer before setupViewPager runs, so each tab fragment is created
     * with the current value.
     */
    internal var shoppableEnabled = false
    /**
     * products and tabPosition are passed as they stand to every tab fragment built in
     * createPagerAdapter.
     */
    internal var products: List<Product>? = null
    internal var tabPosition: Int? = null

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Overwritten in onCreate by the colour stored in the arguments.
     */
    var bgColor: Int = ColorGenerator.MATERIAL.randomColor
        private set

    /**
     * Lazy, so the provider first runs in setupNavigation during onCreate. Scoped to this
     * fragment, unlike socialViewModel.
     */
    private val communityProfileViewModel: CommunityProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CommunityProfileViewModel::class.java)
    }

    private fun setupNavigation() {
        // Influencer profiles request a different menu key. The result arrives through
        // navigationLiveData, which setupVMObservers observes.
        val navigationKey = when (influencerData?.isInfluencer == true) {
            true -> "community-profile-influencer-navigation"
            else -> "community-profile-navigation"
        }
        communityProfileViewModel.fetchNavigation(navigationKey)
    }

    /**
     * Looks the views up inside the inflated child layout; either lookup can return null when the
     * chosen layout lacks the view, hence the safe calls. The description is hidden when null or
     * empty. The label falls back to the influencer_ph string when the level is null or blank, so
     * a level of "  " shows the placeholder.
     */
    private fun bindInfluencerHeader() {
        val userProfile = dynamicUserProfile
        val tvInfluencerDescription = userProfile.findViewById<TextView>(R.id.tv_influencer_description)
        val tvInfluencerLabel = userProfile.findViewById<TextView>(R.id.tv_influencer_level)
        tvInfluencerDescription?.setVisible(influencerData?.description?.isNullOrEmpty() == false)
        tvInfluencerDescription?.text = influencerData?.description.orEmpty()
        tvInfluencerLabel?.text = (influencerData?.level?.ifBlank { null } ?: context?.getString(R.string.influencer_ph))
    }

    /**
     * The profile observer is tied to the view lifecycle, so it is registered again each time the
     * view is recreated. A success with data stores the user, hides the host's bottom navigation,
     * binds the header and registers the menu observer. LOADING shows the progress dialog and
     * other statuses are ignored.
     */
    private fun observeUserProfile() {
        socialViewModel?.getUserProfileLive()?.observe(viewLifecycleOwner, {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideProgressDialog()
                    val properties = it.data
                    if (properties != null) {
                        user = properties.publicUser
                        openedFromFeed = properties.isMyProfile
                        following = true

                        finishHostActivity()
                        hookEmpty()
                        bindInfluencerHeader()
                        setupUserPropertiesData(properties)
                        setupVMObservers()
                    }
                }
                Status.LOADING -> showProgressDialog()
                else -> {
                }
            }
        })
        // A follow or unfollow that reached the server redraws the profile (its button and follower count) from the
        // server, when the state shown differs from it.
        socialViewModel?.followStateMLD?.observe(viewLifecycleOwner) { followed ->
            val shown = socialViewModel?.getUserProfileLive()?.value?.data
            // With a shown isUserFollowing of false and a reported state of true, the profile is
            // fetched again. Equal values, or no loaded profile, send no request.
            if (shown != null && shown.isUserFollowing != followed) socialViewModel?.getUserPropertiesData(socialUserId.orEmpty())
        }
    }

    /**
     * Runs on every successful profile load. It observes with the fragment, not its view, as
     * owner, which the lint suppression allows.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun setupVMObservers() {
        Logger.d(
            "navigation " + socialViewModel?.navigationSlug + " and " +
                "destination tab ${socialViewModel?.destinationTab}"
        )
        // Builds the tabs from the navigation menus that can be shown for this profile
        communityProfileViewModel.navigationLiveData().removeObservers(this)
        // Removing earlier observers first keeps repeated profile loads from stacking menu
        // observers that would each rebuild the pager.
        communityProfileViewModel.navigationLiveData().observe(this) { menus ->
            lifecycleScope.launch {
                // The filtering is synchronous. any() then suspends on hasShoppableData for one
                // item at a time and stops at the first true, so later items are not checked once
                // one has shoppable data.
                val updatedBottomNavigation = menus.orEmpty().filter { isMenuItemEnabled(it) }
                shoppableEnabled = updatedBottomNavigation.any { hasShoppableData(it) }
                // Runs after shoppableEnabled is set, so the tab fragments get the computed value.
                setupViewPager(updatedBottomNavigation)
            }
        }
    }

    /**
     * Despite its name, hides the host's bottom navigation for the two known host types; any other
     * host is left unchanged.
     */
    private fun finishHostActivity() {
        when (activity) {
            is ContainerActivity -> (activity as ContainerActivity).hideBottomNavigation()
            is DrawerActivity -> (activity as DrawerActivity).hideBottomNavigation()
        }
    }

    /**
     * Called from onAttach. The callback is enabled from the start and registered with this
     * fragment as lifecycle owner, so the dispatcher drops it when the fragment is destroyed.
     */
    private fun setupBackPressCallback() {
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Clearing the shared navigation and profile state means the next profile screen
                // in this activity does not show this user's cached data.
                socialViewModel?.clearNavigationState()
                socialViewModel?.clearUserProfile()
                dismissScreen()
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    /**
     * Observed with the fragment's lifecycle. A LiveData delivers its current value to a new
     * observer, so a set value triggers a fetch on start as well as on each later change.
     */
    private fun observeUser() {
        App.userLiveData().observe(this, {
            socialViewModel?.getUserPropertiesData(socialUserId.orEmpty())
        })
    }

    private fun dismissScreen() {
        // The callback must be removed before onBackPressed, or the dispatcher would hand the
        // press back to this same enabled callback and never leave the screen.
        callback.remove()
        activity?.onBackPressed()
    }

    /**
     * isSelected mirrors the follow state and the click listener is swapped to the opposite
     * action. The four branches differ only in text colour: a following button is white on
     * influencer profiles and brownish_grey_four on others, and a follow button is white in both.
     */
    private fun updateFollowButton(isFollowing: Boolean) {
        val userProfile = dynamicUserProfile
        val btnFollowingUnFollowButton = userProfile.findViewById<TextView>(R.id.btnFollow)
        if (influencerData?.isInfluencer == true) {
            if (isFollowing) {
                btnFollowingUnFollowButton?.apply {
                    isSelected = true
                    text = context.getString(R.string.user_following)
                    setOnClickListener {
                        handleOnClickOfProfile(ProfileRouting.OnUnfollowClicked)
                    }
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            } else {
                btnFollowingUnFollowButton?.apply {
                    isSelected = false
                    text = context.getString(R.string.user_follow)
                    setOnClickListener {
                        handleOnClickOfProfile(ProfileRouting.OnFollowClicked)
                    }
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        } else {
            if (isFollowing) {
                btnFollowingUnFollowButton?.apply {
                    isSelected = true
                    text = context.getString(R.string.user_following)
                    setOnClickListener {
                        handleOnClickOfProfile(ProfileRouting.OnUnfollowClicked)
                    }
                    setTextColor(ContextCompat.getColor(context, R.color.brownish_grey_four))
                }
            } else {
                btnFollowingUnFollowButton?.apply {
                    isSelected = false
                    text = context.getString(R.string.user_follow)
                    setOnClickListener {
                        handleOnClickOfProfile(ProfileRouting.OnFollowClicked)
                    }
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        }
    }

    // To clear the viewmodel cache
    fun clearViewModelState() {
        // Clears the same two pieces of shared state as the back callback, without leaving the
        // screen.
        socialViewModel?.clearNavigationState()
        socialViewModel?.clearUserProfile()
    }

    fun navigateToMyProfile() {
        // Removes the back callback first, so this screen's back handling no longer runs
        // afterwards. The empty result callbacks mean nothing here reacts to the outcome.
        callback.remove()
        socialViewModel?.clearNavigationState()
        socialViewModel?.clearUserProfile()
        context?.let {
            CommunityFragment.navigateByPostType(
                object : CommunityFragment.Companion.ResultCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailure() {
                    }
                },
                mPrefs,
                it,
                PostType.COMMUNITY
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only that request code with an OK result and data is handled; anything else is passed to
        // super and ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                val selectedImageUri = data.data
                val fileSizeInMB =
                    getFileSizeInMb(selectedImageUri, context)
                // The size limit is 20 MB: a 25.3 MB image shows the size error toast and opens
                // nothing, while an 8 MB image opens CreatePostFragment with the image.
                if (fileSizeInMB > 20.0f)
                    context?.let {
                        it.longToast(getString(R.string.file_size_error, 20))
                    }
                else {
                    addFragmentWithAnimation(
                        CreatePostFragment.newInstance(
                            CreatePostFragment.TypeOfAttachmentClass.IsImage(selectedImageUri)
                        ),
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }
            } catch (e: IOException) {
                // An IOException while reading the file size is logged and no post screen is
                // opened.
                e.printStackTrace()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Creating the callback here, before any view exists, ensures dismissScreen and
        // navigateToMyProfile find it initialized.
        setupBackPressCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything uses imageLoaderGlide.
        App.appComponent().inject(this)
        activity?.let {
            socialViewModel = ViewModelProvider(it).get(SocialViewModel::class.java)
        }

        // The arguments must be read before the two fetches below, which depend on socialUserId
        // and influencerData.
        arguments?.run {
            socialUserId = getString("get_social_user_id")
            influencerData = getParcelable("influencerData")
            bgColor = getInt("USER_BG_COLOR")
        }
        // Starts the profile request early; its result is consumed by the observer set up in
        // onViewCreated.
        socialViewModel?.getUserPropertiesData(socialUserId.orEmpty())
        setupNavigation()
        observeUser()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_community_influencer_profile, container, false)
        // The header layout is chosen by isInfluencer as read in onCreate and placed inside the
        // dynamicUserProfile container; every later header lookup searches inside it.
        val childLayout =  if(influencerData?.isInfluencer==true) inflater.inflate(
            R.layout.layout_influencer_profile,
            container,
            false
        ) else inflater.inflate(R.layout.item_social_profile, container, false)
        val dynUserProfileLinearLayout = view.findViewById<ViewGroup>(R.id.dynamicUserProfile)
        dynUserProfileLinearLayout.addView(childLayout)
        return view
    }

    override fun onDestroyView() {
        // Drops share observers owned by this fragment so they do not outlive its view.
        if (socialViewModel?.getShareLive()?.hasObservers() == true) {
            socialViewModel?.getShareLive()?.removeObservers(this)
        }
        // Clearing the shared profile leaves its value null, which makes onResume fetch it again
        // when the view comes back.
        socialViewModel?.clearUserProfile()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Fetches only when the shared profile is missing, so an ordinary resume with a loaded
        // profile sends no request.
        val userProfile = socialViewModel?.getUserProfileLive()?.value
        if (userProfile == null) {
            socialViewModel?.getUserPropertiesData(socialUserId.orEmpty())
        }
        // Hides the bottom navigation again on every resume, not only after a profile load.
        finishHostActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUserProfile()
    }

    /**
     * With fewer than four items the tabs are fixed, otherwise scrollable; both fill the width.
     * Three menus give fixed tabs and an offscreen limit of 3, five give scrollable tabs and a
     * limit of 5.
     */
    internal fun setupViewPager(bottomNavigationMenu: List<BottomNavMenuDetail>) {
        bottomNavigationMenu.run {
            val adapter = createPagerAdapter(this)
            if (this.size < 4) {
                tab_layout?.tabMode = TabLayout.MODE_FIXED
                tab_layout?.tabGravity = TabLayout.GRAVITY_FILL
            } else {
                tab_layout?.tabMode = TabLayout.MODE_SCROLLABLE
                tab_layout?.tabGravity = TabLayout.GRAVITY_FILL
            }
            view_pager?.adapter = adapter
            // Keeping as many offscreen pages as tabs holds every page alive. An empty list falls
            // back to 1 because ViewPager2 rejects a limit of 0.
            view_pager?.offscreenPageLimit = if (this.isNotEmpty()) this.size else 1
            if (view_pager?.adapter != null) {
                // The mediator takes each tab title from the menu item at the same position.
                TabLayoutMediator(
                    tab_layout,
                    view_pager
                ) { tab, position ->
                    tab.text = this[position].title
                }.attach()
            }
        }
    }

    /**
     * Shows a confirmation sheet whose message ends with the bold display name. Only the
     * positive-button result unfollows and resets the button; any other result changes nothing.
     */
    fun showUnFollowOption(user: User?) {
        activity?.let { activity ->
            val bottomSheetFragment =
                BottomSheetUnfollowFragment.newInstance(
                    true,
                    getString(R.string.really_unfollow_user) +
                        " <b>" + user?.displayName.orEmpty() + "?" + "</b>"
                ) { onClickOf ->
                    if (onClickOf == "positiveButtonClicked") {
                        socialViewModel?.onUnFollowClicked(user)
                        updateFollowButton(false)
                    }
                }
            bottomSheetFragment.show(activity.supportFragmentManager, bottomSheetFragment.tag)
        }
    }

    /**
     * Creates the adapter for pager
     *
     */
    private fun createPagerAdapter(list: List<BottomNavMenuDetail>): RecyclerView.Adapter<*> {
        // All tab fragments are built up front, and createFragment returns these prebuilt
        // instances. Items for which getFragmentFromDestination returns null get no fragment. The
        // auth system id comes from the user's my_auth_system identity and is empty when the user
        // is not loaded.
        val fragments = arrayListOf<Fragment>()
        list.forEach {
            val id = socialUserId.orEmpty()
            val influencerId = influencerData?.influencerId ?: ""
            val authSystemId = user?.identities?.get("my_auth_system").orEmpty()
            val userName = user?.displayName ?: ""
            getFragmentFromDestination(
                it, false, id, true, influencerId, authSystemId,
                Pair(user?.avatarUrl.orEmpty(), userName),
                openedFromFeed, shoppableEnabled, products, tabPosition
            )?.run {
                fragments.add(this)
            }
        }
        return object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
    }

    /**
     * Binds the header from one profile response; every view lookup is null-safe because the two
     * header layouts need not contain the same views.
     */
    private fun setupUserPropertiesData(properties: UserProfileProperties) {
        val userProfile = dynamicUserProfile
        val tvUserName = userProfile.findViewById<TextView>(R.id.tv_user_name)
        val flBorderImage = userProfile.findViewById<FrameLayout>(R.id.fl_border_profile)
        val ivInfluencerTag = userProfile.findViewById<ImageView>(R.id.iv_influencer_tag)
        val llPropertiesContainer = userProfile.findViewById<View>(R.id.llPropertiesContainer)
        val ivProfileImage = userProfile.findViewById<ImageView>(R.id.ivProfileImage)
        val btnFollowingUnFollowButton = userProfile.findViewById<TextView>(R.id.btnFollow)
        val shareDynamicLinkBtn = userProfile.findViewById<TextView>(R.id.btn_share_profile)
        properties.publicUser?.let { user ->
            tvUserName?.text = user.displayName
            // tv_property_name shows the number and tv_property_value the plural label. A
            // "user_posts" value of "12" gives the plural for 12. A non-numeric value is shown as
            // is, with the plural for 0. A missing key shows "0".
            if (user.publicProperties.containsKey("user_posts")) {
                val postCount =
                    user.publicProperties.get("user_posts")
                        ?: "0"

                llPropertiesContainer?.findViewById<View>(R.id.ll_posts_parent)
                    ?.findViewById<TextView>(R.id.tv_property_name)?.text = postCount
                llPropertiesContainer
                    ?.findViewById<View>(R.id.ll_posts_parent)
                    ?.findViewById<TextView>(R.id.tv_property_value)
                    ?.text = String.format(
                    Locale.getDefault(),
                    context?.resources?.getQuantityString(
                        R.plurals.posts,
                        postCount.toIntOrNull() ?: 0
                    ).orEmpty()
                )
            } else {
                llPropertiesContainer?.findViewById<View>(R.id.ll_posts_parent)
                    ?.findViewById<TextView>(R.id.tv_property_name)?.text = "0"
                llPropertiesContainer
                    ?.findViewById<View>(R.id.ll_posts_parent)
                    ?.findViewById<TextView>(R.id.tv_property_value)
                    ?.text = String.format(
                    Locale.getDefault(),
                    context?.resources?.getQuantityString(R.plurals.posts, 0).orEmpty()
                )
            }

            // On the viewer's own profile, tapping the avatar opens profile editing, the follow
            // button is hidden and the share button gets a text label.
            if (properties.isMyProfile) {
                ivProfileImage?.apply {
                    setOnClickListener {
                        handleOnClickOfProfile(ProfileRouting.EditProfile)
                    }
                    val avatarUrl = properties.publicUser?.avatarUrl
                    if (avatarUrl.isNullOrEmpty().not()) {
                        imageLoaderGlide.loadCircleImage(avatarUrl.orEmpty(), this)
                    } else {
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.circle_profile_default
                        )
                    }
                }
                btnFollowingUnFollowButton?.visibility = View.GONE
                shareDynamicLinkBtn?.apply {
                    text = context.getString(R.string.share_profile)
                    compoundDrawablePadding = resources.getDimension(R.dimen._4sdp).toInt()
                }
            } else {
                // On another user's profile the avatar click does nothing. Without an avatar URL,
                // a round drawable is built from the uppercased first letter of the display name
                // on bgColor, and nothing is set when the name is empty.
                ivProfileImage?.apply {
                    setOnClickListener { }
                    val avatarUrl = properties.publicUser?.avatarUrl
                    if (avatarUrl.isNullOrEmpty().not()) {
                        imageLoaderGlide.loadCircleImage(avatarUrl.orEmpty(), this)
                    } else {
                        if (properties.publicUser?.displayName.isNullOrEmpty().not()) {
                            this.background = TextDrawable.builder().buildRound(
                                (
                                    properties.publicUser?.displayName?.firstOrNull()?.toString()
                                        ?.uppercase()
                                    ),
                                bgColor
                            )
                        }
                    }
                }
                btnFollowingUnFollowButton?.visibility = View.VISIBLE
                shareDynamicLinkBtn?.apply {
                    // Other users' profiles show the share button with no text and no drawable
                    // padding.
                    text = ""
                    compoundDrawablePadding = 0
                }
            }

            // These three views are shown in both branches.
            flBorderImage?.visibility = View.VISIBLE
            ivInfluencerTag?.visibility = View.VISIBLE
            shareDynamicLinkBtn?.visibility = View.VISIBLE

            shareDynamicLinkBtn?.setOnClickListener {
                handleOnClickOfProfile(ProfileRouting.OnShareProfileClicked)
            }

            // Sets the button's state and listener even when the button was hidden above for the
            // viewer's own profile.
            updateFollowButton(properties.isUserFollowing)

            // Opens the following list when true, the followers list otherwise
            fun createFollowClickListener(isFollowingList: Boolean) = View.OnClickListener {
                handleOnClickOfProfile(
                    if (isFollowingList) ProfileRouting.OnFollowingListingClicked
                    else ProfileRouting.OnFollowersListingClicked
                )
            }
            // The counts are written through toString and parsed back for the plural quantity, so
            // an unparseable value falls back to quantity 0.
            llPropertiesContainer
                ?.findViewById<View>(R.id.ll_followers_parent)
                ?.findViewById<TextView>(R.id.tv_property_name)?.text =
                properties.followerUsers.toString()
            llPropertiesContainer
                ?.findViewById<View>(R.id.ll_followers_parent)
                ?.findViewById<TextView>(R.id.tv_property_value)
                ?.text = String.format(
                Locale.getDefault(),
                context?.resources?.getQuantityString(
                    R.plurals.followers,
                    properties.followerUsers.toString().toIntOrNull() ?: 0
                ).orEmpty()
            )
            llPropertiesContainer
                ?.findViewById<View>(R.id.ll_followers_parent)
                ?.setOnClickListener(
                    createFollowClickListener(false)
                )
            llPropertiesContainer
                ?.findViewById<View>(R.id.ll_following_parent)
                ?.findViewById<TextView>(R.id.tv_property_name)?.text =
                properties.followingUsers.toString()
            // The following label is a fixed string, not a plural.
            llPropertiesContainer
                ?.findViewById<View>(R.id.ll_following_parent)
                ?.findViewById<TextView>(R.id.tv_property_value)
                ?.text = String.format(
                Locale.getDefault(),
                context?.getString(R.string.following).orEmpty()
            )
            llPropertiesContainer
                ?.findViewById<View>(R.id.ll_following_parent)
                ?.setOnClickListener(
                    createFollowClickListener(true)
                )
        }
    }

    /**
     * Does nothing when the host is not a BaseActivityCustomer.
     */
    private fun openUserListing(isFollowing: Boolean, socialUserId: String) {
        (activity as? BaseActivityCustomer)?.replaceFragment(
            CommunityUsersListingFragmentHost.newInstance(isFollowing, socialUserId),
            showAnimation = true
        )
    }

    /**
     * Handles the click actions of the profile screen
     */
    internal fun handleOnClickOfProfile(routing: ProfileRouting) {
        // Follow, unfollow and edit run only when navigateByPostType reports success; its failure
        // callbacks do nothing. Listing and share actions run directly.
        when (routing) {
            ProfileRouting.EditProfile -> {
                context?.let {
                    CommunityFragment.navigateByPostType(
                        object : CommunityFragment.Companion.ResultCallback {
                            override fun onSuccess() {
                                addFragment(EditProfileFragment())
                            }

                            override fun onFailure() {
                            }
                        },
                        mPrefs,
                        it,
                        PostType.COMMUNITY
                    )
                }
            }
            ProfileRouting.OnFollowClicked -> {
                context?.let {
                    CommunityFragment.navigateByPostType(
                        object : CommunityFragment.Companion.ResultCallback {
                            override fun onSuccess() {
                                if (!openedFromFeed) {
                                    socialViewModel?.onFollowClicked(user)
                                } else {
                                    socialViewModel?.getUserPropertiesData(socialUserId.orEmpty())
                                }
                                // The button switches to following right away. The followState
                                // observer later refetches the profile if the server state differs
                                // from the one shown.
                                updateFollowButton(true)
                            }

                            override fun onFailure() {
                            }
                        },
                        mPrefs,
                        it,
                        PostType.COMMUNITY
                    )
                }
            }
            ProfileRouting.OnUnfollowClicked -> {
                context?.let {
                    CommunityFragment.navigateByPostType(
                        object : CommunityFragment.Companion.ResultCallback {
                            override fun onSuccess() {
                                if (!openedFromFeed) {
                                    // Unfollowing first asks for confirmation in a bottom sheet.
                                    // The button is set back to follow once the user confirms.
                                    showUnFollowOption(user)
                                } else {
                                    // When openedFromFeed is true the profile is reloaded and the
                                    // button switches to follow without a confirmation sheet.
                                    socialViewModel?.getUserPropertiesData(socialUserId.orEmpty())
                                    updateFollowButton(false)
                                }
                            }

                            override fun onFailure() {
                            }
                        },
                        mPrefs,
                        it,
                        PostType.COMMUNITY
                    )
                }
            }
            ProfileRouting.OnFollowersListingClicked -> {
                openUserListing(false, socialUserId.orEmpty())
            }
            ProfileRouting.OnFollowingListingClicked -> {
                openUserListing(true, socialUserId.orEmpty())
            }
            ProfileRouting.OnShareProfileClicked -> {
                context?.let {
                    // The progress dialog stays up until the share URL callback runs. The share
                    // source falls back to XO_COMMUNITY when the view model reports none.
                    showProgressDialog()
                    socialViewModel?.let { vm ->
                        vm.getShareProfileUrl(
                            it, user?.id.orEmpty(), user?.avatarUrl.orEmpty(),
                            socialViewModel?.getOpenedFrom() ?: OpenedFrom.XO_COMMUNITY
                        ) { shareUrl ->
                            hideProgressDialog()
                            (activity as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(
                                ShareType.COMMUNITY_PROFILE,
                                ShareBottomSheetConfig(
                                    shareUrl = shareUrl,
                                    slug = user?.id.orEmpty(),
                                    imageUrlToLoad = user?.avatarUrl.orEmpty(),
                                    screenName = WebEngageScreenName.FEED.screenName
                                )
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Wraps the callback-based shoppable check in a suspend call. The route's params get the
     * influencer username added; when the route yields no params, an empty string is sent.
     */
    internal suspend fun hasShoppableData(menuDetail: BottomNavMenuDetail) =
        suspendCoroutine<Boolean> { continuation ->
            val characteristicsParams = destinationFromRoute(menuDetail.route.orEmpty())
            val characteristicsParamsNotNull = characteristicsParams?.params?.apply {
                addProperty("username", influencerData?.username.orEmpty())
            }

            communityProfileViewModel.checkShoppableData(
                characteristicsParamsNotNull?.toString().orEmpty()
            ) { hasData ->
                continuation.resume(hasData)
            }
        }

    /**
     * Resolves to whether the user has wishlist data for the given tag,
     * false when the user has no auth system identity
     */
    internal suspend fun getWishListWithTag(tag: String) =
        suspendCoroutine<Boolean> { continuation ->
            val communityIdentifier = (user?.identities?.get("my_auth_system").orEmpty())
            // A blank identity resolves false without a request.
            if (communityIdentifier.isNotBlank()) {
                communityProfileViewModel.fetchWishListWithTag(
                    communityIdentifier,
                    tag
                ) { hasWishList ->
                    continuation.resume(hasWishList)
                }
            } else {
                continuation.resume(false)
            }
        }

    /**
     * Resolves to whether the user has wishlist data,
     * false when the user has no auth system identity
     */
    internal suspend fun getWishList() = suspendCoroutine<Boolean> { continuation ->
        val communityIdentifier =
            (user?.identities?.get("my_auth_system").orEmpty())
        // As in getWishListWithTag, a blank identity resolves false at once.
        if (communityIdentifier.isNotBlank()) {
            communityProfileViewModel.fetchWishList(
                communityIdentifier
            ) { hasWishList ->
                continuation.resume(hasWishList)
            }
        } else {
            continuation.resume(false)
        }
    }

    /**
     * Decides whether a bottom menu item is shown: shoppable listings need params and an
     * influencer username, polls and questions need a logged in user with a social id
     */
    internal fun isMenuItemEnabled(menuDetail: BottomNavMenuDetail) = when (
        destinationFromRoute(menuDetail.route.orEmpty())?.type.orEmpty()
    ) {
        "photoslurp-listing" -> {
            // A listing route with params {} is disabled. With params {"id":"5"}, it is enabled
            // only when the influencer username is not blank. The route is parsed again for each
            // check.
            if (destinationFromRoute(menuDetail.route.orEmpty())?.params == null) false
            else {
                if (destinationFromRoute(menuDetail.route.orEmpty())?.params?.toString() == "{}") {
                    false
                } else {
                    !influencerData?.username.isNullOrBlank()
                }
            }
        }
        "xo-polls",
        "xo-questions" -> {
            // Any other route type is enabled.
            mPrefs.getUser()?.socialId.orEmpty().isNotBlank()
        } else -> true
    }

    private fun hookEmpty() {
    }
}
