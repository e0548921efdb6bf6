/*
 * Shows a party theme and lets the user host a party from it. onCreate injects Gson and the image
 * loader, then builds the presenter. onViewCreated shows a progress dialog and asks the presenter
 * for themes, and the result returns through showPartyTheme. Tapping the host button asks the
 * presenter to create the party. onPartyCreated then records the event with two analytics trackers
 * and moves to the new party's collection screen.
 */
package com.ixdaro.ecommerce.product.party.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.product.model.Party
import com.ixdaro.ecommerce.product.model.PartyTheme
import com.ixdaro.ecommerce.product.party.PartyCollectionFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_new_party_theme.*

class NewPartyThemeFragment : BaseFragmentCustomer(), NewPartyThemeContract.View {

  // The presenter is built in onCreate. Every call uses ?. so that a missing presenter does
  // nothing.
  private var presenter: NewPartyThemeContract.Presenter? = null
  @Inject
  lateinit var gson: Gson

  @Inject
  lateinit var imageLoaderGlide: ImageLoaderGlide

  override fun onPartyCreated(party: Party) {
    val dateUtil = DateUtil
    // Both dates must match the pattern: the firebase call asserts non-null on its own re-parse,
    // so a date that fails to parse throws there.
    val startDate = dateUtil.parseDate(party.startDate, "yyyy-MM-dd HH:mm:ss")
    val endDate =  dateUtil.parseDate(party.endDate, "yyyy-MM-dd HH:mm:ss")
    WebEngageAnalytics.trackPartyCreated(startDate, endDate, party.name,"Online")
    firebase.trackPartyCreated(dateUtil.parseDate(party.startDate, "yyyy-MM-dd HH:mm:ss")!!, dateUtil.parseDate(party.endDate, "yyyy-MM-dd HH:mm:ss")!!, party.name,"Online")
    // The current back-stack entry is popped before the new party's collection screen, built from
    // party.id, replaces it.
    fragmentManager?.popBackStack()
    replaceFragment(PartyCollectionFragment.newInstance(party.id, true))
  }

  override fun showPartyTheme(partyTheme: PartyTheme) {
    hideProgressDialog()
    // The host button is revealed only here, after a theme has arrived and the progress dialog has
    // been hidden.
    btnHostParty.visibility = View.VISIBLE
    imageLoaderGlide.loadImage(partyTheme.themeImage, ivTheme)
    imageLoaderGlide.loadImage(partyTheme.offerImage, ivPartyOffer)
  }

  fun hostParty() {
    presenter?.createParty()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must come before the presenter is built, because the injected gson is passed to
    // it.
    App.component.inject(this)
    presenter = NewPartyThemePresenter(this, getPrefs(), gson)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_new_party_theme, container, false)
  }


  override fun onDestroyView() {
    // The presenter is unsubscribed before the view is torn down, so pending requests stop calling
    // back into it.
    presenter?.unsubscribe()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The dialog opened here is closed in showPartyTheme once the themes arrive.
    showProgressDialog()
    presenter?.getPartyThemes()
    btnHostParty.setOnClickListener { hostParty() }
  }

  companion object {
    fun newInstance() = NewPartyThemeFragment()
  }

  // The presenter comes from onCreate, so the one passed in here is ignored.
  override fun setPresenter(mPresenter: NewPartyThemeContract.Presenter) {
  }
}
