/*
 * Shows a reward-points screen with a transaction history list, a spinner of view options and a
 * referral share section, all fed by a presenter built in onCreate. If a response arrived through
 * the arguments, its wallet transactions are shown at once. Otherwise the first page is requested
 * with refresh set, and later pages are requested when the scroll view reaches its bottom.
 * showRewards replaces the list and appendRewards adds to it; both clear isLoading and advance
 * page, which the next request sends as skip. The binding exists only between onCreateView and
 * onDestroyView, so view work goes through nullable access.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentNewRewardPointsBinding
import com.ixdaro.ecommerce.product.response.mynetowk.ReferralCount
import com.ixdaro.ecommerce.v2.profile.models.RewardPointsResponse
import com.ixdaro.ecommerce.v2.profile.models.WalletTransactionResponse
import com.orhanobut.logger.Logger
import javax.inject.Inject
import org.parceler.Parcels

class NewRewardPointsFragment : BaseFragmentCustomer(), DashboardContract.RewardPointsView, ReferralCountAdapter.DashBoardListener {

    /**
     * Response handed over by newInstanceWithResponse; when it carries wallet transactions,
     * onViewCreated shows them without making a first request.
     */
    private var pointsResponse: RewardPointsResponse? = null

    private var binding: FragmentNewRewardPointsBinding? = null
    private var presenter: DashboardContract.RewardPointsPresenter? = null

    private var spinnerAdapter: ArrayAdapter<String>? = null
    private var historyAdapter: GlammPointsHistoryAdapter? = null

    private var userName: String? = null
    private var shareMessage: String? = null
    private var shareTitle = ""

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
    private val items: MutableList<Any> = mutableListOf()
    /**
     * Stays true until the first showRewards, and while true onViewOptionSelected drops spinner
     * selections, so no option request goes out before a first list exists.
     */
    private var initialLoad = true
    /**
     * Number of batches received so far, sent as skip; after the first showRewards it is 1, so the
     * next scroll request sends skip = 1 with limit 10.
     */
    private var page = 0
    private val pageLimit = 10
    private var offset = 0
    private var transactions:ArrayList<WalletTransactionResponse>? = null

    /**
     * Set before each request and cleared when a batch arrives; the scroll listener sends nothing
     * while it is set, so reaching the bottom twice does not ask for the same page twice.
     */
    private var isLoading = false
    /**
     * Size of the most recent batch; appendRewards uses it as the count for
     * notifyItemRangeInserted.
     */
    private var loadedCount = 0

    companion object {
        /**
         * An empty Bundle is still set so that requireArguments in onCreate does not throw.
         */
        fun newInstance(): NewRewardPointsFragment = NewRewardPointsFragment().apply {
            arguments = Bundle()
        }

        /**
         * Wrapped with Parceler under "glamm_points_response", the same key onCreate looks for.
         */
        fun newInstanceWithResponse(responseRewardPointsResponse: RewardPointsResponse): NewRewardPointsFragment {
            return NewRewardPointsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("glamm_points_response", Parcels.wrap(responseRewardPointsResponse))
                }
            }
        }
    }

    private var viewOption: DashboardContract.RewardLevelViewOption? = null

    override fun setPresenter(presenter: DashboardContract.RewardPointsPresenter) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter is built, because v2RemoteDataStore is passed
        // to it and reading the lateinit earlier throws.
        App.component.inject(this)
        if (requireArguments().containsKey("glamm_points_response")) {
            pointsResponse = Parcels.unwrap(requireArguments().getParcelable("glamm_points_response"))
            // Clearing the arguments means the response is read once; a fragment recreated from
            // saved state finds no key and loads through the presenter instead.
            requireArguments().clear()
        }
        // pointsResponse is passed even when null, in which case the presenter has no prefetched
        // data.
        presenter = RewardPointsPresenterImpl(this, mPrefs, v2RemoteDataStore, pointsResponse)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewRewardPointsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The presenter is unsubscribed and the adapters detached from their views before the binding
     * is dropped.
     */
    override fun onDestroyView() {
        presenter?.unsubscribe()
        binding?.run {
            if (historyAdapter != null) {
                recyclerHistory?.adapter = null
            }
            if (spinnerAdapter != null) {
                spinnerSortView?.adapter = null
            }
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding == null) return

        binding?.run {
            fragmentReferEarn.tvShareGlammInsiderTitle.text = getStringPref(
                "glammInsideShareDesc",
                R.string.share_share_title_text
            )
            fragmentReferEarn.tvUniqueSharing.text = getStringPref(
                "glammInsideLinkShare",
                R.string.unique_start_sharing
            )
            fragmentReferEarn.tvReferralCodeTitle.text = getStringPref("yourReferralCode", R.string.your_referral_code)
            fragmentReferEarn.tvShareLink.text = getStringPref("shareYourLink",R.string.share_your_link)
        }

        // setupViews must run before any showRewards, since it creates historyAdapter; without it
        // the safe calls on the adapter would show nothing.
        setupViews()

        if(pointsResponse?.data?.walletTransactions != null) {
            showRewards(pointsResponse?.data?.walletTransactions)
        } else {
            viewOption = DashboardContract.RewardLevelViewOption.LIFETIME
            // isLoading is set before the request so the scroll listener cannot send a second
            // request for the same first page.
            isLoading = true
            presenter?.loadRewardPoints(
                    timeFrame = viewOption!!,
                    skip = page,
                    limit = pageLimit,
                    refresh = true
            )

        }

        showMainView()

        binding?.fragmentReferEarn?.tvShareLink?.setOnClickListener {
            // Taps do nothing until prepareShareMessage has built a message; the share URL falls
            // back to an empty string when there is no stored user.
            if (shareMessage != null) {
                (requireActivity() as? BaseActivityCustomer)?.baseShareViewModel?.also {
                    it.prepareShare(
                        ShareType.REFER_TYPE, ShareBottomSheetConfig(
                            null,
                            shareMessage ?: "",
                            "Referral Link",
                            mPrefs.getUser()?.shareUrl ?: "",
                            analyticsScreen = "GlammInsider Dashboard"
                        )
                    )
                }
            }
        }

        if (binding?.spinnerSortView != null) {
            binding?.spinnerSortView?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    onViewOptionSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        // Extra bottom padding is added only when nested in a DashboardFragment whose page App
        // reports as active.
        if (parentFragment is DashboardFragment) {
            if (App.isPageActive(DashboardFragment::class.java.simpleName)) {
                binding?.mainLayout?.let {
                    it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, resources.getDimension(R.dimen._40sdp).toInt())
                }
            }
        }
    }

    fun onViewOptionSelected(position: Int) {
        if (initialLoad) return
        // The new option's history starts again at its first page.
        page = 0
        // The spinner position indexes RewardLevelViewOption.values() directly, so the titles from
        // getViewOptionTitles must follow the enum's order; a position past the enum's size
        // throws.
        viewOption = DashboardContract.RewardLevelViewOption.values()[position]
        presenter?.onPositionSelected(position)
    }

    override fun onReferralClick(referralCount: ReferralCount) {
        // When the fragment has no fragmentManager, no dialog is shown.
        fragmentManager?.also { fm ->
            DialogDashboardFragment
                .newInstance(referralCount.title, referralCount.type)
                .show(fm, "DialogDashBoardFragment")
        }
    }

    private fun setupViews() {
        val spinnerPoints = presenter?.getViewOptionTitles()
        // A null title list from the presenter gives an empty spinner.
        spinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner_reward_points_view_option,
            spinnerPoints?.toMutableList() ?: mutableListOf()
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding?.apply {
            spinnerSortView.adapter = spinnerAdapter

            val referralDivider = DividerItemDecoration(requireContext(), LinearLayoutManager.HORIZONTAL).apply {
                    setDrawable(
                        ContextCompat.getDrawable(requireContext(),
                            R.drawable.divider_horizontal_gridview_collection_white_three)!!
                    )
            }
            recyclerReferBy.addItemDecoration(referralDivider)

            historyAdapter = GlammPointsHistoryAdapter()
            val decoratorGlammHistory = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ContextCompat.getDrawable(context!!, R.drawable.divider_light_blue_1_dp)!!)
            }
            // The cast requires recyclerHistory to already have a LinearLayoutManager; any other
            // manager, or none, throws here.
            val manager = recyclerHistory.layoutManager as LinearLayoutManager
            recyclerHistory.addItemDecoration(decoratorGlammHistory)
            recyclerHistory.adapter = historyAdapter
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                Handler().post {
                    val view = v.getChildAt(v.childCount - 1)
                    // Load the next page once the scroll view reaches its bottom
                    if (view != null && scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                        val lastVisibleItem = manager.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = manager.itemCount
                        // With 10 items and last fully visible index 8, 10 <= 10 and a request is
                        // made; at index 7, 10 <= 9 fails and nothing is requested.
                        if (totalItemCount <= lastVisibleItem + 2) {
                            Logger.d("Is Making network call $isLoading current book $transactions limit $pageLimit")
                            if (!isLoading) {
                                recyclerHistory.stopScroll()
                                isLoading = true
                                // On the prefetched path no option was ever chosen, so paging
                                // falls back to LIFETIME.
                                if (viewOption == null) {
                                    viewOption = DashboardContract.RewardLevelViewOption.LIFETIME
                                }
                                viewOption?.also {
                                    presenter?.loadRewardPoints(
                                        timeFrame = it,
                                        skip = page,
                                        limit = pageLimit,
                                        refresh = false
                                    )
                                }


                            }
                        }
                    }
                }
            })
        }
    }

    override fun showRewards(walletTransactionResponse: List<WalletTransactionResponse>?) {
        isLoading = false
        initialLoad = false
        Logger.d("wallet transaction response $walletTransactionResponse")
        // The batch is copied into a new ArrayList so that appendRewards can add to it; a null
        // batch becomes an empty list.
        transactions = ArrayList<WalletTransactionResponse>().apply {
            addAll(walletTransactionResponse ?: emptyList())
        }
        loadedCount = walletTransactionResponse?.size ?: 0
        // Null entries are filtered out before the list reaches the adapter.
        historyAdapter?.updateItems(transactions?.filterNotNull().orEmpty())
        page++
    }

    override fun appendRewards(walletTransactionResponse: List<WalletTransactionResponse>?) {
        isLoading = false

        // Remembered before adding so the insert range starts where the old list ended.
        val currentSize = transactions?.size
        // If showRewards never ran, transactions is null and the batch is not kept, though page
        // still advances below.
        transactions?.addAll(walletTransactionResponse ?: emptyList())
        loadedCount = walletTransactionResponse?.size ?: 0
        Logger.d("Current list size $loadedCount")
        historyAdapter?.updateItems(transactions?.filterNotNull())
        // With 10 rows shown and 10 new ones, this reports items 10 to 19 as inserted after the
        // adapter receives the whole list.
        historyAdapter?.notifyItemRangeInserted(currentSize ?: 0, loadedCount)

        page++
    }

    override fun showReferralInfo(referralCode: String, shareUrl: String) {
        // The text comes from the stored user's shareUrl, or an empty string when there is no
        // user.
        userName =  mPrefs.getUser()?.shareUrl ?: ""
        binding?.run {
            fragmentReferEarn?.run{
                tvReferralCode.text = referralCode
                tvShareUrl.text = userName
            }
        }

    }

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = hideProgressDialog()

    override fun showShareTitle(title: String) {
        // Kept for prepareShareMessage, so the title only appears in the message if this call
        // comes first.
        shareTitle = title
    }

    override fun prepareShareMessage(referralCode: String) {
        val shareUrl = mPrefs.getUser()?.shareUrl ?: ""
        // The message is built once, while still null, and only when the affiliateWhatsappShareMsg
        // preference is non-empty; otherwise shareMessage stays null and share taps do nothing.
        if (shareMessage == null && mPrefs.getStringOrDefault("affiliateWhatsappShareMsg", "").length > 0) {
            shareMessage = IxdaRoUtility.getShareMessage(
                mPrefs.getStringOrDefault("affiliateWhatsappShareMsg", ""),
                shareTitle,
                shareUrl,
                mPrefs
            )
        }
    }
}
