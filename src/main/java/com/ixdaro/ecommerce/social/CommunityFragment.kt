/*
 * Hosts the community screen: a fragment that shows a FeedFragment built from its arguments, and
 * that hands the child fragment now in its container to a ContainerActivity host whenever the
 * child back stack changes. Its companion builds the argument bundle and decides, by post type,
 * whether the current user may enter. That check requires a logged-in user with a stored profile.
 * It links an anonymous GetSocial user to the app account through a custom identity, switching to
 * the owning user on conflict. For POPXO posts it checks gender and age. Results go to a
 * ResultCallback, and a refusal shows a dialog or the login screen.
 */
package com.ixdaro.ecommerce.social

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.createDialog
import com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail.PersonalDetailDialogFragment

import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.ConflictUser
import im.getsocial.sdk.communities.Identity
import im.getsocial.sdk.communities.UserUpdate

import com.orhanobut.logger.Logger

class CommunityFragment : BaseFragmentCustomer() {
    /**
     * Child fragment manager, assigned in onCreate before the back-stack listener uses it; because
     * it is lateinit, reading it before onCreate throws.
     */
    lateinit var fm: FragmentManager
    private var feedName: String? = null
    private var navigationSlug: String? = null
    private var destinationTab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Missing arguments leave all three values null; they are passed on to the FeedFragment
        // created in onViewCreated.
        feedName = arguments?.getString(SOCIAL_FEED_NAME, null)
        navigationSlug = arguments?.getString(NAVIGATION_SLUG, null)
        destinationTab = arguments?.getString(DESTINATION_TAB, null)
        fm = childFragmentManager
        // After each change to the child back stack, the fragment now in fragmentContainer is
        // handed to the host activity; when the container is empty nothing is sent.
        fm.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val fragment: Fragment? = fm.findFragmentById(R.id.fragmentContainer)
                if (fragment != null) {
                    showInContainer(fragment)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so a recreated view gets a new FeedFragment built
        // from the values read in onCreate.
        addFragment(FeedFragment.newInstance(feedName, nagivationSlug = navigationSlug, destinationTabs = destinationTab))
    }

    /** The tab its feed was opened on (null: the feed's default tab). */
    fun getCurrentTabName(): String? = destinationTab

    /**
     * Only a host that is a ContainerActivity gets the callback; under any other activity the call
     * does nothing.
     */
    private fun showInContainer(fragment: Fragment) {
        (this.activity as? ContainerActivity)?.setFragmentCallback(fragment)
    }


    companion object {
        private const val NAVIGATION_SLUG = "navigationslug"
        private const val DESTINATION_TAB = "destinationtab"

        /** The community screen: its feed opens on the navigation slug's tab (the default feed when null). */
        fun newInstance(navigationSlug: String? = null, destinationTab: String? = null, feedName: String? = null) =
            CommunityFragment().apply {
                // Null values are stored as well, so onCreate reads them back as null.
                arguments = Bundle().apply {
                    putString(NAVIGATION_SLUG, navigationSlug)
                    putString(DESTINATION_TAB, destinationTab)
                    putString(SOCIAL_FEED_NAME, feedName)
                }
            }

        /** The community screen of a route's destination: its feed opens on [tabName] of the navigation [id]; [isVisible] is the destination's own flag, which this screen has no bar to apply to. */
        fun newInstance(tabName: String?, id: String?, isVisible: Boolean?) =
            newInstance(navigationSlug = id, destinationTab = tabName)

        /**
         * Decides whether the current user may enter the community for postType and reports the
         * result through resultCallback. Only COMMUNITY and POPXO are checked; other post types
         * report nothing and show nothing. manager is needed only for the personal-detail dialog,
         * while buttonText and function only label and drive the restricted-access dialog's
         * button.
         */
        fun navigateByPostType(
            resultCallback: ResultCallback,
            mPrefs: SharedPreferencesManager,
            context: Context,
            postType: PostType,
            manager: FragmentManager? = null,
            buttonText: String = context.getString(R.string.go_to_community),
            function: (() -> Unit)? = null
        ) {

            // Both the logged-in flag and a stored user are required; if either is missing, the
            // caller gets onFailure and the login screen is opened.
            if (mPrefs.isLoggedIn() && mPrefs.getUser() != null) {
                when (postType) {
                    PostType.COMMUNITY -> {
                        // An anonymous GetSocial user is first linked to the app account; a
                        // non-anonymous user, or a null current user, passes straight away.
                        if (GetSocial.getCurrentUser()?.isAnonymous == true) {
                            addAuthIdentity(resultCallback, mPrefs)
                        } else {
                            resultCallback.onSuccess()
                        }
                    }
                    PostType.POPXO -> {
                        val userGender = mPrefs.getUser()?.resolvedGender ?: ""
                        val userDob = mPrefs.getUser()?.registrationName ?: ""
                        // Age is computed from the stored value read as yyyy-MM-dd; a null age
                        // satisfies none of the age tests below.
                        val age = DateUtil.getAge(userDob, "yyyy-MM-dd")
                        // Order matters: a male gender or an age under 18 is refused before blank
                        // fields are checked. For example, a blank gender with an age of 16 shows
                        // the restricted dialog, not the personal-detail dialog. Female with an
                        // age of 25 passes. Any other gender with an age of 25 falls through to
                        // the last branch and gets only onFailure.
                        if (userGender.equals(GENDER.MALE.value, true) || (age != null && age < 18)) {
                            resultCallback.onFailure()
                            showRestrictedAccessDialog(context, buttonText, function)
                        } else if (userGender.isBlank() || userDob.isBlank()) {
                            resultCallback.onFailure()
                            showPersonalDetailDialog(manager)
                        } else if (userGender.equals(GENDER.FEMALE.value, true) && (age != null && age >= 18)) {
                            resultCallback.onSuccess()
                        } else {
                            resultCallback.onFailure()
                        }
                    }
                    else -> {
                    }
                }
            } else {
                resultCallback.onFailure()
                context.startActivity(
                    AuthenticationActivity.openAuthActivity(context, DrawerActivity.LOGIN_FROM.GET_SOCIAL, "Community Screen")
                )
            }
        }

        private fun showRestrictedAccessDialog(context: Context, buttonText: String, function: (() -> Unit)?) {
            val dialog = createDialog(context, R.layout.dialog_popxo_restricted, false, true)
            val goToCommunityButton = dialog.findViewById<TextView>(R.id.tvGoToCommunity)
            goToCommunityButton.text = buttonText
            goToCommunityButton.setOnClickListener {
                // The caller's action runs before the dialog is dismissed.
                function?.invoke()
                dialog.dismiss()
            }
            dialog.show()
        }

        private fun showPersonalDetailDialog(manager: FragmentManager?) {
            // Without a manager nothing is shown, so the caller sees only onFailure.
            if (manager != null) {
                PersonalDetailDialogFragment.newInstance()
                    .show(manager, PersonalDetailDialogFragment::class.simpleName)
            }
        }

        private fun addAuthIdentity(
            resultCallback: ResultCallback,
            manager: SharedPreferencesManager
        ) {
            // A missing consumerId is replaced with an empty string before the identity is built.
            val uid = manager.consumerId ?: ""
            val userId = normalizeUserId(uid)
            val identity = Identity.custom("my_auth_system", userId, userId)
            // Three callbacks follow: completion sets the GetSocial display name, a conflict
            // switches to the user that already owns this identity, and an error reports
            // onFailure.
            GetSocial.getCurrentUser().addIdentity(identity,
                {
                    Logger.d("Community addAuthIdentity onComplete")
                    println("Successfully logged into $uid")

                    val currentUser = GetSocial.getCurrentUser()
                    // The app profile's display name, or an empty one when no user is stored,
                    // becomes the GetSocial display name.
                    val update = UserUpdate()
                        .updateDisplayName(manager.getUser()?.displayName ?: "")

                    // A failed name update does not block access to the community
                    currentUser.updateDetails(update, {
                        val currentUser = GetSocial.getCurrentUser()
                        Logger.d("Social Name Updated to ${currentUser.displayName}")
                        resultCallback.onSuccess()
                    }, {
                        resultCallback.onSuccess()
                    })
                }, { conflictUser ->
                    if (conflictUser != null) {
                        Logger.d("Community addAuthIdentity onConflict")
                        // The identity that conflicted is the one used to switch users.
                        handleConflict(identity, conflictUser, resultCallback)
                    }
                }, { error ->
                    resultCallback.onFailure()
                    Logger.e("Community addAuthIdentity onFailure :Failed to log into $uid, error: ${error.message}")
                    println("Failed to log into $uid, error: ${error.message}")
                })
        }

        /**
         * Switches the GetSocial session to the user that owns identity and maps that call's
         * success or error onto resultCallback.
         */
        fun handleConflict(
            identity: Identity,
            conflictUser: ConflictUser,
            resultCallback: ResultCallback
        ) {
            // Switch to the user that owns the identity instead of merging with the current user
            GetSocial.switchUser(identity, {
                resultCallback.onSuccess()
            }, { error ->
                resultCallback.onFailure()
            })
        }

        /**
         * Returns userId unchanged; addAuthIdentity passes the result as both the identity's user
         * id and its access token.
         */
        fun normalizeUserId(userId: String): String {
            return userId
        }

        /**
         * Receives the outcome of navigateByPostType; for an anonymous COMMUNITY user it is
         * invoked from the GetSocial callbacks of addAuthIdentity and handleConflict.
         */
        interface ResultCallback {
            fun onSuccess()
            fun onFailure()
        }
    }
}
