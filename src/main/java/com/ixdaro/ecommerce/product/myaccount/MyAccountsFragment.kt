/*
 * Builds the My Account screen from a view binding: the member's name from stored preferences, one
 * inflated row for each entry in the screens list, and a log out label. Tapping a row switches
 * screens in place when the host is the drawer activity, and otherwise starts that activity at the
 * row's position.
 */
package com.ixdaro.ecommerce.product.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentMyAccountsBinding
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment
import com.ixdaro.ecommerce.v2.MyAccountEnum
import javax.inject.Inject

/**
 * My Account, opened at the member's profile or their account (the drawer's positions 5 and 32): the signed-in
 * member's name (which opens edit profile), the account's screens (each opened at its drawer position) and log out.
 */
class MyAccountsFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before any view exists, so the lateinit fields are set by
        // the time onViewCreated runs.
        App.appComponent().inject(this)
    }

    private var binding: FragmentMyAccountsBinding? = null

    /** The account's screens: the label's config key, its own text and the screen's drawer position. */
    private val screens = listOf(
        Triple("myOrders", R.string.my_orders, 4),
        Triple("myWishlist", R.string.my_wishlist, 53),
        Triple("referAndEarn", R.string.refer_and_earn, 21),
        Triple("helpSupport", R.string.help_support, 26),
        Triple("changeLanguage", R.string.change_language, 28),
        Triple("changeCountry", R.string.change_country, 66)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyAccountsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val user = getPrefs().getUser()
        // Missing parts are dropped and trim clears a stray space: first name "Ana" with an empty
        // last name joins to "Ana " and shows as "Ana"; with no stored user the name is empty.
        binding.tvUserName.text = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ").trim()
        binding.tvUserName.setOnClickListener { replaceFragment(EditProfileFragment.newInstance()) }
        // Rows go into the freshly inflated binding, so a recreated view gets one set of rows
        // rather than a second copy added to the first.
        screens.forEach { (key, label, position) ->
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.llAccountOptions, false) as TextView
            // Each label is looked up by its config key, with the row's own string resource passed
            // alongside it.
            row.text = getStringPref(key, label)
            row.setOnClickListener {
                // From any other host a new drawer activity is started at the row's position, e.g.
                // 53 for the wishlist row.
                val drawer = activity as? DrawerActivity
                if (drawer != null) drawer.openScreenById(position)
                else startActivity(DrawerActivity.createPositionIntent(requireContext(), position))
            }
            binding.llAccountOptions.addView(row)
        }
        binding.tvLogout.text = getStringPref("logout", R.string.logout)
        binding.tvLogout.setOnClickListener { logOut() }
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after they are destroyed; onViewCreated returns
        // early whenever it is null.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The MyAccountEnum goes into the arguments under "myAccount" as a serializable value.
         */
        fun newInstance(myAccount: MyAccountEnum) = MyAccountsFragment().apply {
            arguments = bundleOf("myAccount" to myAccount)
        }
    }
}
