/*
 * Entry screen for parties. It asks PartyLandingPresenter for the member's party when its view is
 * created and again on refreshData. Depending on what the presenter finds, it calls one of three
 * view methods, and each one replaces this fragment. A total earning opens the host-party screen,
 * a member party opens the live party screen, and a single party opens its collection in preview.
 * Inside a ContainerActivity, each of these first pops the back stack.
 */
package com.ixdaro.ecommerce.product.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.product.model.Party
import com.ixdaro.ecommerce.product.party.host.NewHostPartyFragment
import com.ixdaro.ecommerce.product.party.live.LivePartyFragment
import com.ixdaro.ecommerce.product.response.ResponseMemberParty
import com.ixdaro.ecommerce.product.response.TotalPartyEarning

class PartyLandingFragment: BaseFragmentCustomer(), PartyLandingContract.View {

    /**
     * Left empty because the presenter is built in onCreate with the view and preferences.
     */
    override fun setPresenter(presenter: PartyLandingContract.Presenter?) {
        
    }

    private var presenter: PartyLandingPresenter? = null

    companion object {
        @JvmStatic
        fun newInstance() = PartyLandingFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    /**
     * Loads the member's party again, so the presenter may navigate away once more.
     */
    override fun refreshData() {
        super.refreshData()
        presenter?.fetchMemberParty()
    }

    override fun showTotalPartyEarning(totalPartyEarning: TotalPartyEarning) {
        if (activity is ContainerActivity) {
            // The flag 1 is FragmentManager's inclusive flag, so the entry named with the empty
            // string is popped along with those above it.
            fragmentManager?.popBackStack("", 1)
        }
        // The online party URL comes from preferences and is empty when not stored.
        replaceFragment(NewHostPartyFragment.newInstance(totalPartyEarning, mPrefs.getStringOrDefault("ONLINE_PARTY_URL", "")))
    }

    override fun showMemberParty(responseMemberParty: ResponseMemberParty) {
        if (activity is ContainerActivity) {
            fragmentManager?.popBackStack("", 1)
        }
        replaceFragment(LivePartyFragment.newInstance(responseMemberParty))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Built after injection, because the presenter is given mPrefs.
        presenter = PartyLandingPresenter(this, mPrefs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        return inflater.inflate(R.layout.fragment_party_landing, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, under the same page name the collection screen uses.
        WebEngageAnalytics.trackPageViewed("Party", entryLocation = null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.fetchMemberParty()
    }

    override fun showParty(party: Party) {
        if (activity is ContainerActivity) {
            fragmentManager?.popBackStack("", 1)
        }
        // Opened with preview set, so the collection screen shows the share button and the done
        // menu.
        replaceFragment(PartyCollectionFragment.newInstance(party.slug, true))
    }
}
