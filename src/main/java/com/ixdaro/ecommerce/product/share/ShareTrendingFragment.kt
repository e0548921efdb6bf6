/*
 * Shows "Trending" tag items in a pull-to-refresh list. A presenter created in onCreate loads the
 * items once the view exists and again on each pull. Results come back through showTagItems, which
 * refills the list shared with the adapter and ends the refresh indicator. The adapter calls back
 * here for share taps, which open the share bottom sheet, and for item taps, which route by type
 * to a product, a lookbook or a web page. onDestroyView detaches the adapter and unsubscribes the
 * presenter.
 */
package com.ixdaro.ecommerce.product.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.share.DesignType
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.glammstudio.MaterialHeaderHelper
import com.ixdaro.ecommerce.product.response.tag.DataItem
import com.ixdaro.ecommerce.product.response.tag.TagResponse
import me.dkzwm.widget.srl.SmoothRefreshLayout
import javax.inject.Inject

class ShareTrendingFragment: BaseFragmentCustomer(),
        ShareTrendingRecyclerAdapter.OnShareItemClickListener, ShareTrendingContract.View,
        ShareTrendingRecyclerAdapter.OnShareTrendingItemClickListener {

    companion object

    /**
     * Anyone can read it, but only this class sets it, in onCreate.
     */
    var presenter: ShareTrendingContract.Presenter? = null
        private set

    private var adapter: ShareTrendingRecyclerAdapter? = null

    /**
     * The same list instance is handed to the adapter, so clearing and refilling it in place is
     * what the adapter displays. Replacing it with a new list would leave the adapter showing the
     * old one.
     */
    private var dataItems: MutableList<DataItem>? = null

    /**
     * Set by the inject call in onCreate, which must run before the adapter is built with it.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun setPresenter(mPresenter: ShareTrendingContract.Presenter) {
    }

    /**
     * The old items are replaced, not appended. For example, five items followed by a response of
     * three leaves three, and a null data field leaves the list empty.
     */
    override fun showTagItems(tagResponse: TagResponse) {
        dataItems?.clear()
        dataItems?.addAll(tagResponse.data?.toMutableList() ?: mutableListOf())
        // The view is null-checked, so a response that arrives without a view still refills the
        // list.
        view?.findViewById<SmoothRefreshLayout>(R.id.srlTrending)?.refreshComplete()
        adapter?.notifyDataSetChanged()
    }

    override fun onTrendingItemShare(itemId: String?, title: String?, category: ShareType?, subCategory: String?, imageUrl: String?, description: String?) {
        // The sheet opens only when the host is a BaseActivityCustomer and a category is given;
        // otherwise the tap does nothing.
        if(activity is BaseActivityCustomer && category != null) {
            (activity as BaseActivityCustomer).shareManager().showShareBottomSheet(category,
                    ShareBottomSheetConfig(null, null, subCategory, title, imageUrl, itemId, false, null, null,
                            description, DesignType.RIGHT_ALIGNMENT, null)
            )
        }
    }

    override fun onShareItemClick(slug: String?, type: String?, url: String?) {
        // A null or unrecognised type does nothing.
        when(type) {
            "product" -> {
                // A NumberFormatException raised while routing is shown as an error instead of
                // propagating.
                try {
                    if (activity is BaseActivityCustomer) {
                        Router.openDestination(activity as BaseActivityCustomer, "product-detail", "show",
                                RouterSlug(slug, null, null, null), false)
                    }
                } catch (e: NumberFormatException) {
                    showError(e.message ?: "")
                }
            }
            "lookbook" -> {
                try {
                    if (activity is BaseActivityCustomer) {
                        Router.openDestination(activity as BaseActivityCustomer, "lookbook-detail", "show",
                                RouterSlug(slug, null, null, null), false)
                    }
                } catch (e: NumberFormatException) {
                    showError(e.message ?: "")
                }
            }
            "page" -> {
                if (url != null) {
                    if (getPrefs().isLoggedIn() && activity is BaseActivityCustomer) {
                        // Logged-in users get the placeholder filled with their referral code, or
                        // removed if they have none: "a/{referralCode}/b" becomes "a/AB12/b".
                        IxdaRoUtility.openUrl(activity as BaseActivityCustomer, url.replace("{referralCode}", getPrefs().getUser()?.referralCode ?: ""))
                    } else if(activity is BaseActivityCustomer) {
                        // When logged out, the placeholder and its trailing slash are removed, so
                        // "a/{referralCode}/b" becomes "a/b".
                        IxdaRoUtility.openUrl(activity as BaseActivityCustomer, url.replace("{referralCode}/", ""))
                    }
                } else {
                    // A missing URL only shows a try-again snackbar.
                    showSnackbarBase(getStringPref("plsTryAgainLater", R.string.try_again_later))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the adapter is built below, since that uses the lateinit
        // imageLoaderGlide.
        App.appComponent().inject(this)
        presenter = ShareTrendingPresenter(this)
        dataItems = ArrayList()
        // The cast holds because dataItems was just set to an ArrayList. The referral query
        // preference is read once here, at creation.
        adapter = ShareTrendingRecyclerAdapter(this, dataItems as ArrayList<DataItem>, imageLoaderGlide, getPrefs(), getPrefs().getStringOrDefault("deepLinkReferQuery", ""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share_trending, container, false)
    }

    /**
     * The adapter lives as long as the fragment, but the RecyclerView lives only as long as the
     * view. Clearing the reference lets the old view be released, and the same adapter is
     * reattached in onViewCreated.
     */
    override fun onDestroyView() {
        if(adapter != null) {
            view?.findViewById<RecyclerView>(R.id.rvTrending)?.adapter = null
        }
        // Ends the presenter's subscriptions before the view goes away.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from a page opened from this list.
        WebEngageAnalytics.trackScreenNavigated("Trending Page")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmoothRefreshLayout>(R.id.srlTrending).apply {
            MaterialHeaderHelper.applyHeader(this)
            setOnRefreshListener(object: SmoothRefreshLayout.OnRefreshListener {
                override fun onRefreshComplete(byPullToRefresh: Boolean) {
                }

                // Every pull reloads with true as the second argument, while the first load in
                // onViewCreated passes false.
                override fun onRefreshBegin(isRefreshComplete: Boolean) {
                    presenter?.loadTagItems("Trending", true)
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.rvTrending).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because, inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@ShareTrendingFragment.adapter
        }

        // The first load runs after the list and refresh listener are set up, so its result has an
        // adapter to show it in.
        presenter?.loadTagItems("Trending", false)
    }

}
