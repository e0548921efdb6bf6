/*
 * Shows a running party to its member. onCreate injects dependencies and takes a
 * ResponseMemberParty from the arguments. onViewCreated binds it into a countdown, host details,
 * the theme image and two earnings panels, then wires the share button. Sharing needs a non-empty
 * "deepLinkReferQuery" preference and a party that has a theme. It builds a referral URL and asks
 * the hosting activity's share view model to open a bottom sheet. onStart reports a "Party" screen
 * event every time the fragment starts.
 */
package com.ixdaro.ecommerce.product.party.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.share.DesignType
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.CountDownTimer
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.model.PartyTheme
import com.ixdaro.ecommerce.product.response.ResponseMemberParty
import javax.inject.Inject

class LivePartyFragment : BaseFragmentCustomer() {

    @Inject lateinit var imageLoaderGlide: ImageLoaderGlide
    /**
     * Null when no argument was given; then bindPartyDetails binds nothing and shareParty opens no
     * sheet.
     */
    private var responseMemberParty: ResponseMemberParty? = null

    private fun shareParty() {
        // With no stored referral query, tapping share does nothing.
        if (getPrefs().getStringOrDefault("deepLinkReferQuery", "")?.isNotEmpty() == true) {
            // The shared message is a referral URL built from the response's shareUrlV1, the
            // preferences and that same query.
            val msg = IxdaRoUtility.buildReferralShareUrl(
                responseMemberParty?.shareUrlV1,
                getPrefs(),
                getPrefs().getStringOrDefault("deepLinkReferQuery", "")
            )

            // A party without a theme cannot be shared, because the theme supplies the sheet
            // image.
            if(responseMemberParty?.party!=null
                    && responseMemberParty?.party?.theme!= null ) {
                val theme: PartyTheme? = responseMemberParty?.party?.theme

                if (theme != null) {
                    // The sheet is opened only if the host activity is a BaseActivityCustomer. It
                    // receives this title, the referral message, the party description, the theme
                    // image URL, a "Party" label and right alignment.
                    var title: String? = ""
                    // A null party name falls back to "Shimmer Party"; an empty name is still used
                    // as is.
                    if (responseMemberParty?.party?.partyName != null) {
                        title = responseMemberParty?.party?.partyName
                    } else {
                        title = "Shimmer Party"
                    }

                    (activity as? BaseActivityCustomer)?.baseShareViewModel?.openShareBottomSheet(
                        ShareType.PARTY,
                        ShareBottomSheetConfig(
                            null,
                            null,
                            title,
                            msg,
                            responseMemberParty?.party?.description,
                            responseMemberParty?.party?.theme?.imageUrl,
                            true,
                            null,
                            null,
                            "Party",
                            DesignType.RIGHT_ALIGNMENT,
                            null
                        )
                    )
                }
            }
        }
    }

    private fun onShareButtonClick(view: View) {
        shareParty()
    }

    private fun bindPartyDetails(party: ResponseMemberParty?) {

        party?.party?.let {
            // The countdown runs only when an end date exists. The date is turned into epoch
            // millis and must be set before start is called.
            if (it.endDate != null) {
                val date = DateUtil.getTimeInMillis(it.endDate)

                requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<CountDownTimer>(R.id.countDown)
                    .setTimer(date)
                requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<CountDownTimer>(R.id.countDown)
                    .start()
            }

            requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<TextView>(R.id.tvPartyName).text =
                it.partyName
            requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<View>(R.id.layoutFaceName)
                .findViewById<TextView>(R.id.tvUsername).text = it.hostName
            requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<View>(R.id.layoutFaceName)
                .findViewById<TextView>(R.id.tvName).text = getString(R.string.hosted_by)
            requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<View>(R.id.layoutFaceName)
                .findViewById<TextView>(R.id.tvName).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cool_grey
                    )
                )

            val host = getPrefs().getStringOrDefault("hostLivePartyDisplayContent", "")
            // Text stored under "hostLivePartyDisplayContent" replaces the layout's host text only
            // when it is non-empty.
            if (host.isNotEmpty()) {
                requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<TextView>(R.id.tvHostParty).text = host
            }

            // Inside this block `it` is the theme, not the party.
            it.theme?.let {
                imageLoaderGlide.loadImage(
                    it.imageUrl,
                    requireView().findViewById(R.id.ivPartyOffer)
                )
            }

            // The dashboard amounts come from the response's totalPartyEarning, not from the inner
            // party. If it is absent, the labels below are still set but the values stay as the
            // layout defines them.
            party?.totalPartyEarning?.let {
                requireView().findViewById<View>(R.id.itemDashboard)
                    .findViewById<TextView>(R.id.tvValue00).text = IxdaRoUtility.formatPrice(it.partySales ?: 0.0)
                requireView().findViewById<View>(R.id.itemDashboard)
                    .findViewById<TextView>(R.id.tvValue01).text = IxdaRoUtility.formatPrice(it.partyEarning ?: 0.0)
            }

            requireView().findViewById<View>(R.id.itemDashboard)
                .findViewById<TextView>(R.id.tvLabel01).text = getString(R.string.my_earnings)
            requireView().findViewById<View>(R.id.itemDashboard)
                .findViewById<TextView>(R.id.tvLabel00).text = getString(R.string.party_sales)

            // This panel uses the inner party's own totals, with null shown as a formatted 0.0.
            // The amounts go into the tvLabel views and the caption into tvValue1, the reverse of
            // the dashboard layout.
            requireView().findViewById<View>(R.id.itemParty)
                .findViewById<TextView>(R.id.tvLabel0).text = IxdaRoUtility.formatPrice(it.totalSales ?: 0.0)
            requireView().findViewById<View>(R.id.itemParty)
                .findViewById<TextView>(R.id.tvLabel1).text = IxdaRoUtility.formatPrice(it.totalEarning ?: 0.0)
            requireView().findViewById<View>(R.id.itemParty)
                .findViewById<TextView>(R.id.tvValue1).text = getString(R.string.my_earnings)

            // The extra rows of both panels are hidden, so each one shows only its amount and
            // caption pairs.
            requireView().findViewById<View>(R.id.itemDashboard)
                .findViewById<LinearLayout>(R.id.linearLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.itemParty)
                .findViewById<LinearLayout>(R.id.linearLayoutParty).visibility = View.GONE

        }
    }

    override fun onStart() {
        super.onStart()
        // The event fires again on every return to the foreground, not just on first display.
        WebEngageAnalytics.trackScreenNavigated("Party")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated loads the theme image.
        App.appComponent().inject(this)
        arguments?.let {
            responseMemberParty = it.getParcelable(RESPONSE_MEMBER_PARTY)
            // The bundle is emptied once the response is copied, so the field becomes its only
            // holder.
            it.clear()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_live_party, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindPartyDetails(responseMemberParty)
        // The share button is looked up inside layoutLiveParty, so it has to be nested in that
        // include.
        requireView().findViewById<View>(R.id.layoutLiveParty).findViewById<Button>(R.id.btnShareParty).setOnClickListener { onShareButtonClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val RESPONSE_MEMBER_PARTY = "responseMemberParty"

        /**
         * data may be null; the screen then shows only the layout defaults.
         */
        fun newInstance(data: ResponseMemberParty?) : LivePartyFragment {
            val bundle = Bundle()
            val fragment = LivePartyFragment()
            bundle.putParcelable(RESPONSE_MEMBER_PARTY, data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
