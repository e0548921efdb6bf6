/*
 * Shows a host-a-party screen. onCreate reads party earnings and an optional web URL from the
 * arguments, and onViewCreated fills the dashboard and wires two buttons. The host button opens
 * NewPartyThemeFragment inside a ContainerActivity for a result. A successful result replaces this
 * screen with PartyLandingFragment, but only when this fragment itself sits in a
 * ContainerActivity. The know-more button pushes a web view fragment for the stored URL onto the
 * current BaseActivityCustomer.
 */
package com.ixdaro.ecommerce.product.party.host

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.party.PartyLandingFragment
import com.ixdaro.ecommerce.product.party.create.NewPartyThemeFragment
import com.ixdaro.ecommerce.product.response.TotalPartyEarning
import javax.inject.Inject

class NewHostPartyFragment : BaseFragmentCustomer() {

    @Inject lateinit var imageLoaderGlide: ImageLoaderGlide
    /**
     * Taken from the arguments; null when none was passed, in which case bindEarningsData leaves
     * the dashboard text as the layout defines it.
     */
    private var totalPartyEarning : TotalPartyEarning? = null
    /**
     * When null, the know-more button does nothing at all.
     */
    private var onlinePartyURL : String? = null

    private fun onHostPartyClick(view: View) {
        openPartyThemeScreen()
    }

    private fun onKnowMoreClick(view: View) {
        openEarningsWebView()
    }

    fun openPartyThemeScreen() {
        // The outcome comes back through onActivityResult under REQUEST_CREATE_PARTY.
        startActivityForResult(
            ContainerActivity.newIntent(activity, NewPartyThemeFragment::class.java.name),
            REQUEST_CREATE_PARTY
        )
    }

    fun openEarningsWebView() {
        // The elvis below is still needed because a mutable property cannot be smart-cast to
        // non-null.
        if (onlinePartyURL != null) {
            (activity as BaseActivityCustomer?)?.addFragment(
                IxdaRoWebViewFragment.newInstance(
                    getString(R.string.my_earnings),
                    onlinePartyURL ?: "")
            )
        }
    }

    fun bindEarningsData(earning: TotalPartyEarning?) {
        // The party image loads whether or not earnings exist, using the URL stored under
        // HOST_PARTY_IMAGE and an empty string when that key is absent.
        imageLoaderGlide.loadImage(getPrefs().getStringOrDefault("HOST_PARTY_IMAGE", ""),
            requireView().findViewById(R.id.imgParty))
        // Missing sales or earning amounts are shown as a formatted 0.0 rather than left blank.
        earning?.let {
            requireView().findViewById<View>(R.id.itemDashboard).findViewById<TextView>(R.id.tvValue00).text =
                IxdaRoUtility.formatPrice(it.partySales ?: 0.0)
            requireView().findViewById<View>(R.id.itemDashboard).findViewById<TextView>(R.id.tvValue01).text =
                IxdaRoUtility.formatPrice(it.partyEarning ?: 0.0)
            requireView().findViewById<View>(R.id.itemDashboard).findViewById<TextView>(R.id.tvLabel01).text =
                getString(R.string.my_earnings)
            requireView().findViewById<View>(R.id.itemDashboard).findViewById<TextView>(R.id.tvLabel00).text =
                getString(R.string.party_sales)
            // The dashboard's inner linearLayout row is hidden here, so only the two value/label
            // pairs remain visible.
            requireView().findViewById<View>(R.id.itemDashboard).findViewById<LinearLayout>(R.id.linearLayout).visibility =
                View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results from the theme screen are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CREATE_PARTY -> {
                    // In any other host activity, a successful result leaves this screen in place.
                    if (activity is ContainerActivity) {
                        replaceFragment(PartyLandingFragment.newInstance())
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onViewCreated, which uses imageLoaderGlide through
        // bindEarningsData.
        App.appComponent().inject(this)
        arguments?.let {
            totalPartyEarning = it.getParcelable(TOTAL_PARTY_EARNING_DATA)
            onlinePartyURL = it.getString(ONLINE_PARTY_URL)
            // The bundle is emptied once its values are copied into the fields, so the fields
            // become the only holders of these values.
            it.clear()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_host_party, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CustomHtmlTextView.setHtmlText(getString(R.string.host_party_description),
            requireView().findViewById<TextView>(R.id.tvHostParty))
        // requireView is valid here because this runs inside onViewCreated.
        bindEarningsData(totalPartyEarning)
        requireView().findViewById<Button>(R.id.btnHostParty).setOnClickListener { onHostPartyClick(it) }
        requireView().findViewById<Button>(R.id.btnKnowMore).setOnClickListener { onKnowMoreClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TOTAL_PARTY_EARNING_DATA = "totalPartyEarnings"
        private const val ONLINE_PARTY_URL = "onlinePartyURL"
        private const val REQUEST_CREATE_PARTY = 20

        /**
         * Either argument may be null; see the fields for what each null leads to.
         */
        fun newInstance(data: TotalPartyEarning?, url: String?) : NewHostPartyFragment {
            val fragment = NewHostPartyFragment()
            val bundle = Bundle()
            bundle.putParcelable(TOTAL_PARTY_EARNING_DATA, data)
            bundle.putString(ONLINE_PARTY_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }

}
