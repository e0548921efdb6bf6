/*
 * Shows one party's products in a two-column grid. The slug and preview flag come from the
 * arguments or from saved state, and the slug is handed to PartyCollectionPresenter, which later
 * calls showParty with the loaded party on the main thread. showParty fills the header. For an
 * active party it also starts the countdown and builds the grid; an inactive party gets the
 * expired views instead. The action button either shares the party, in preview, or opens a
 * collection whose id is kept in preferences. Tapping a product starts ProductDetailsActivity with
 * the party's id and slug.
 */
package com.ixdaro.ecommerce.product.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.GridDividerItemDecoration
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.product.model.Party
import com.ixdaro.ecommerce.product.model.Product
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerAdapter

import kotlinx.android.synthetic.main.fragment_party_collection.*

import javax.inject.Inject

/**
 * Serves as the contract's view for the presenter and as the listener the grid adapter calls when
 * a product is tapped.
 */
class PartyCollectionFragment : BaseFragmentCustomer(), PartyCollectionContract.View,
    ShadePickerAdapter.ShadePickerListener {

    /**
     * Injected in onCreate before anything uses it, and used for the theme image and by the grid
     * adapter.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Taken from the loaded party; while it is null, onShadeClicked sends 0L.
     */
    private var partyId: Long? = null
    /**
     * Comes from the arguments or saved state first, then is replaced by the loaded party's slug,
     * which is the value onSaveInstanceState stores.
     */
    private var slug: String? = null
    /**
     * Set from the "preview" argument in onViewCreated, or from saved state in onCreate.
     * onCreateOptionsMenu and showParty both read it, so it must hold its value before they run.
     */
    var preview: Boolean  = false
        private set

    private var presenter: PartyCollectionPresenter? = null
    private var adapter: ShadePickerAdapter? = null

    private var party: Party? = null
    /**
     * Keeps the same order and length as the list the adapter shows, so an adapter position
     * indexes it directly.
     */
    private var products: List<Product?>? = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance(slug: String?, preview: Boolean) = PartyCollectionFragment().apply {
            arguments = Bundle().apply {
                putString("slug", slug)
                putBoolean("preview", preview)
            }
        }

        /** A party just created, by its id (the party page is asked for by that id as its slug). */
        @JvmStatic
        fun newInstance(partyId: Long?, preview: Boolean) = newInstance(partyId?.toString(), preview)
    }

    /** The party has arrived: the loader goes. */
    private fun stopLoading() = hideLoading()

    /**
     * showParty runs the preview check first, so this makes the action button visible in both
     * modes.
     */
    private fun showInactivePartyViews(){
        countDown.visibility = View.GONE
        tvHostParty.visibility = View.GONE
        tvShopFromParty.visibility = View.GONE
        llInactiveParty.visibility = View.VISIBLE
        tvPartyExpired.visibility = View.VISIBLE
        btnAction.visibility = View.VISIBLE
    }

    override fun showParty(party: Party) {
        stopLoading()

        // In preview the button becomes a share button labelled from preferences, with the string
        // resource as the default; otherwise it is hidden until the inactive case shows it.
        btnAction.apply {
            if(preview){
                visibility = View.VISIBLE
                text = mPrefs.getStringOrDefault("SHARE_WITH_FRIENDS", getString(R.string.share_with_friends))
            } else {
                visibility = View.GONE
            }
        }

        this.party = party

        val tempProducts: MutableList<Product?> = mutableListOf()
        partyId = party.id
        slug = party.slug
        // Stays null when the party has no member, which leaves the username text empty.
        val memberInfo = party.member?.let {
            "${it.firstName} ${it.lastName}"
        }
        // Null entries add null, so each party product keeps its position; two entries with the
        // second null give [p1, null].
        party.partyProducts?.let { partyProductList ->
            for (product in partyProductList) {
                tempProducts.add(product?.product)
            }
        }
        products = tempProducts
        tvPartyName.text = party.name
        tvUsername.text = memberInfo
        tvName.text = getString(R.string.hosted_by)
        tvName.setTextColor(ContextCompat.getColor(context!!, R.color.cool_grey))

        // A null isActive counts as inactive.
        if (party.isActive == true) {
            showProducts(tempProducts)
            party.theme?.let {
                imageLoaderGlide.loadImage(it.imageUrl, ivPartyOffer)
            }
            // The end date is converted to milliseconds by DateUtil for the countdown; with no end
            // date the timer is never set or started.
            val countDownTimeString  =  party.endDate
            countDownTimeString?.apply {
                val countDownTime = DateUtil.getTimeInMillis(countDownTimeString)
                countDown.apply {
                    setTimer(countDownTime)
                    start()
                }
            }
        } else {
            showInactivePartyViews()
        }
    }

    /**
     * Makes the countdown visible and hides the expired views whatever the list holds. A null or
     * empty list leaves the recycler with no layout manager or adapter.
     */
    fun showProducts(products: List<Product?>?) {
        countDown.visibility = View.VISIBLE
        llInactiveParty.visibility = View.GONE
        tvPartyExpired.visibility = View.GONE
        products?.let {
            if (it.size > 0) {
                // Two columns, matching the span count given to the divider decoration below.
                val gridLayoutManager = GridLayoutManager(context, 2)
                rvPartyCollection.layoutManager = gridLayoutManager
                adapter = ShadePickerAdapter(it, imageLoaderGlide, this@PartyCollectionFragment, this@PartyCollectionFragment)
                rvPartyCollection.adapter = adapter
                if (context != null) {
                    rvPartyCollection.addItemDecoration(GridDividerItemDecoration(context!!, 2))
                }
                rvPartyCollection.isNestedScrollingEnabled = false
                rvPartyCollection.setHasFixedSize(true)
            }
        }
    }

    /**
     * In preview, sharing goes ahead only when a refer query is stored, and only through a host
     * activity of type BaseActivityCustomer; otherwise nothing happens. In the other mode the
     * button opens the stored collection, provided a collection id is stored.
     */
    fun onShareClicked() {
        if(preview) {
            if (mPrefs.getStringOrDefault("deepLinkReferQuery", "").isNotEmpty()) {
                val url = IxdaRoUtility.getShareUrl(party?.shareUrl, mPrefs, mPrefs.getStringOrDefault("deepLinkReferQuery", ""))
                (activity as? BaseActivityCustomer)?.baseShareViewModel?.share(
                    ShareType.PARTY,
                    ShareBottomSheetConfig(
                        title = party?.name ?: "IxdaRo Party",
                        deepLinkUrl = url,
                        slug = party?.slug,
                        themeImage = party?.theme?.imageUrl,
                        screenType = "Party"
                    )
                )
            }
        } else if (mPrefs.getStringOrDefault("collectionId", "").isNotEmpty()) {
            // Long.valueOf parses the stored text, so the collection id must be a decimal number.
            replaceFragment(CollectionDetailsFragment.newInstance(java.lang.Long.valueOf(mPrefs.getStringOrDefault("collectionId", ""))))
        }
    }

    /**
     * Left empty because the presenter is built in onCreate.
     */
    override fun setPresenter(mPresenter: PartyCollectionContract.Presenter) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first so imageLoaderGlide and mPrefs are ready before any view work.
        App.appComponent().inject(this)
        savedInstanceState?.let {
            slug = it.getString("slug")
            preview = it.getBoolean("preview")
        }
        presenter = PartyCollectionPresenter(this)
        // Without this, onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if(preview)
            // The done menu appears only in preview; onOptionsItemSelected handles its action.
            inflater.inflate(R.menu.menu_party_preview, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("slug", slug)
        outState.putBoolean("preview", preview)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_party_collection, container, false)
    }

    /**
     * Detaching the adapter lets the recycler release it. The unsubscribe then drops any fetch
     * still pending, so showParty is not called on views that are gone.
     */
    override fun onDestroyView() {
        if (adapter != null) {
            rvPartyCollection?.adapter = null
        }
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                // The done action leaves the screen the same way the back button does.
                callOnBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every start, so returning to the screen counts again.
        WebEngageAnalytics.trackPageViewed("Party", entryLocation = null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are read once and then cleared. After recreation the slug and preview come
        // from saved state. preview falls back to false only when the bundle holds no such key.
        if(arguments?.getString("slug") != null) {
            slug = arguments?.getString("slug")
            preview = arguments?.getBoolean("preview") ?: false
            arguments?.clear()
        }

        view.apply {
            // The share button is always hidden; sharing goes through btnAction.
            btnShareParty.visibility = View.GONE
            if (preview) {
                tvHostParty.visibility = View.GONE
            }
            // A fetch starts only when a slug is known, so no loader is shown without one.
            slug?.apply {
                presenter?.fetchPartyDetails(this)
            }
            btnAction.setOnClickListener { onShareClicked() }
            tv_checkout_bestseller.text = mPrefs.getStringOrDefault("CHECKOUT_BESTSELLER", getString(R.string.checkout_bestseller))
        }
    }

    /**
     * The position is used as given into products, the same list the adapter holds; the tap is
     * ignored while no products are loaded.
     */
    override fun onShadeClicked(position: Int, view: View?) {
        if (!products.isNullOrEmpty()) {
            activity?.let { activity ->
                val product = products?.get(position)
                activity.startActivity(
                    ProductDetailsActivity.newIntent(
                        context = activity,
                        product = product,
                        partyId = partyId ?: 0L,
                        partySlug = slug,
                        origin = "Party"
                    )
                )
            }
        }
    }
}
