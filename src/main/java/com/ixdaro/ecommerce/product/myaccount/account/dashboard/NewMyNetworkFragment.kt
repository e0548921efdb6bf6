/*
 * Shows the signed-in user's referral network: counts of direct and indirect referrals, a paged
 * list of referral details and a share panel with the referral code and link. Reward points come
 * in through fragment arguments and are turned into count tiles when the view is created. Referral
 * details are requested from a MyNetworkPresenterImpl built in onCreate, which reports back
 * through the DashboardContract.MyNetworkView callbacks below. The view binding exists only
 * between onCreateView and onDestroyView, so every callback reaches the views through the nullable
 * binding and does nothing once the view is gone.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.GridDividerItemDecoration
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentNewMyNetworkBinding
import com.ixdaro.ecommerce.product.response.mynetowk.ReferralCount
import com.ixdaro.ecommerce.product.response.mynetowk.ReferralDetails
import com.ixdaro.ecommerce.v2.profile.models.RewardPointsResponse
import com.orhanobut.logger.Logger
import javax.inject.Inject
import org.parceler.Parcels

/**
 * Acts as the presenter's view and as the listener for taps on the referral count tiles.
 */
class NewMyNetworkFragment : BaseFragmentCustomer(), DashboardContract.MyNetworkView,
    ReferralCountAdapter.DashBoardListener {

    companion object {
        fun newInstance() = NewMyNetworkFragment().apply {
            arguments = Bundle()
        }

        /**
         * Stores the response with Parceler under "glamm_points_response", the same key onCreate
         * checks before unwrapping it.
         */
        fun newInstanceWithPoints(rewardPointsResponse : RewardPointsResponse) =
            NewMyNetworkFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(
                    "glamm_points_response",
                    Parcels.wrap(rewardPointsResponse)
                )

                arguments = bundle
            }
    }

    /**
     * Null outside the view lifecycle; onDestroyView clears it so the fragment does not keep the
     * destroyed view hierarchy.
     */
    private var binding: FragmentNewMyNetworkBinding? = null

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    /**
     * Created afresh in showReferralDetails and handed to the referral adapter there, so
     * appendReferrals adds to the list that adapter was given; it stays null until a non-empty
     * first result arrives.
     */
    private var referralDetails: ArrayList<ReferralDetails>? = null

    private var referralCounts: List<ReferralCount>? = null

    private var page: Int = 0
    private var totalCount: Int = 0
    /**
     * Set to true just before the first fetch and cleared by both result callbacks.
     */
    private var isLoading = false

    /**
     * Built once by prepareShareMessage; while it is null, shareReferralLink does nothing.
     */
    private var referralLink: String? = null
    private var userName: String? = null

    private var rewardPoints: RewardPointsResponse? = null

    private var referralAdapter: MyNetworkReferralAdapter? = null

    private var presenter: DashboardContract.MyNetworkPresenter? = null
    private val pageSize = 10

    /**
     * The divider drawables are required; a missing resource would throw on the non-null
     * assertions.
     */
    private fun setupGridDividers(){
        val horizontalDivider = ContextCompat.getDrawable(requireContext(),com.ixdaro.ecommerce.R.drawable.divider_horizontal_gridview_dashboard_warm_grey_two)
        val verticalDivider = ContextCompat.getDrawable(context!!,com.ixdaro.ecommerce.R.drawable.divider_vertical_gridview_dashboard_warm_grey_two)

        binding?.let {
            it.rvReferralCounts.addItemDecoration(GridDividerItemDecoration(horizontalDivider!!,verticalDivider!!,2))
            it.rvReferralCounts.isNestedScrollingEnabled = false
            it.rvReferralCounts.setHasFixedSize(true)
        }
    }

    private fun setupReferralList(){
        binding?.apply{
            rvReferrals.isNestedScrollingEnabled = false
            rvReferrals.setHasFixedSize(true)
        }
    }

    /**
     * showMainView runs first, so the main view is revealed again even when no reward points were
     * passed and no tiles are built. Up to two tiles are added, direct before indirect. For
     * example, if only indirectReferrals is present, the adapter receives a single indirect tile.
     */
    private fun buildReferralCounts() {
        showMainView()
        rewardPoints?.let {
            if(it.dataPoints != null && it.dataPoints?.circlePoints != null){
                val referralCounts = mutableListOf<ReferralCount>()
                if(rewardPoints?.dataPoints?.circlePoints?.directReferrals != null){
                    val directReferrals = rewardPoints?.dataPoints?.circlePoints?.directReferrals
                    val directReferralCount = ReferralCount()
                    directReferralCount.count = directReferrals?.count.toString()
                    directReferralCount.refCode = directReferrals?.referCode
                    val title = getStringPref("directReferrals",com.ixdaro.ecommerce.R.string.direct_refrerrals)
                    directReferralCount.title = title
                    referralCounts.add(directReferralCount)
                }
                if(rewardPoints?.dataPoints?.circlePoints?.indirectReferrals != null){
                    val indirectReferrals = rewardPoints?.dataPoints?.circlePoints?.indirectReferrals
                    val indirectReferralCount = ReferralCount()
                    indirectReferralCount.count = indirectReferrals?.count.toString()
                    indirectReferralCount.refCode = indirectReferrals?.referCode
                    val title = getStringPref("indirectReferrals",com.ixdaro.ecommerce.R.string.indirect_refrerrals)
                    indirectReferralCount.title = title
                    referralCounts.add(indirectReferralCount)
                }
                showReferralCounts(referralCounts)
            }

        }
    }

    /**
     * totalCount is set to the size of this batch alone, not to the running total. If the first
     * list was never created because the initial result was null or empty, the appended items are
     * dropped.
     */
    override fun appendReferrals(direct: Boolean, referralDetails: List<ReferralDetails>?) {
        isLoading = false
        Logger.d("more referrals " + referralDetails?.size)
        totalCount = referralDetails?.size ?: 0
        if (referralDetails != null) {
            this.referralDetails?.addAll(referralDetails)
        }
        referralAdapter?.notifyDataSetChanged()

    }

    /**
     * The visible link text is the stored user's shareUrl from prefs, and it is cached in
     * userName.
     */
    override fun showReferralInfo(referCode: String, shareUrl: String) {
        userName = getPrefs().getUser()?.shareUrl
        binding?.apply {
            binding?.shareLayout?.apply {
                tvReferralCode.text = referCode
                tvShareLink.text = userName
            }
        }
    }

    /**
     * The message is built from the "affiliateWhatsappShareMsg" pref template and the user's share
     * URL, but only while no message exists yet and the template is non-empty. Later calls keep
     * the first message.
     */
    override fun prepareShareMessage(referralCode: String) {
        val myUserName = getPrefs().getUser()?.shareUrl
        if (referralLink == null && getPrefs().getPref("affiliateWhatsappShareMsg","").isNotEmpty()) {
            referralLink = IxdaRoUtility.formatShareMessage(
                getPrefs().getPref("affiliateWhatsappShareMsg",""),
                "",
                myUserName,
                getPrefs()
            )
        }
    }

    /**
     * Sharing goes through the host activity's share view model, so nothing happens when the host
     * is not a BaseActivityCustomer or when no message has been prepared.
     */
    fun shareReferralLink() {
            if (referralLink != null) {
                val myUserName = getPrefs().getUser()?.shareUrl

                val activity = requireActivity()
                val baseActivityCustomer = if (activity is BaseActivityCustomer) {
                    activity
                }
                else {
                    null
                }
                baseActivityCustomer?.baseShareViewModel?.prepareShare(
                    shareType = ShareType.REFER_TYPE,
                    shareConfig = ShareBottomSheetConfig(
                        referralString = null,
                        referralLink = referralLink ?: "",
                        referralTitle = "Referral Link",
                        categoryTitle = myUserName ?: "",
                        clickSource = "GlammInsider Dashboard"
                    )
                )
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the presenter is built, because the presenter needs
        // v2RemoteDataStore.
        App.appComponent().inject(this)
        presenter =
            MyNetworkPresenterImpl(getPrefs(), v2RemoteDataStore, this)
        arguments?.let {
            if(it.containsKey("glamm_points_response")) {
                rewardPoints =
                    Parcels.unwrap<RewardPointsResponse>(it.getParcelable("glamm_points_response")) as RewardPointsResponse?
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewMyNetworkBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The presenter is detached and the list adapter removed before the binding is dropped, so
     * late callbacks find a null binding and the RecyclerView does not keep the adapter.
     */
    override fun onDestroyView() {
        presenter?.detachView()
        if (referralAdapter != null && binding?.rvReferrals != null) binding?.rvReferrals?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Works on a local non-null copy, so the setup below does not need null checks.
        val binding = binding ?: return

        binding.apply {
            shareLayout.apply {
                tvShareTitle.text = getStringPref("glammInsideShareDesc",com.ixdaro.ecommerce.R.string.share_share_title_text)
                tvShareDesc.text = getStringPref("glammInsideLinkShare",com.ixdaro.ecommerce.R.string.unique_start_sharing)
                tvReferralCodeLabel.text = getStringPref("yourReferralCode",com.ixdaro.ecommerce.R.string.your_referral_code)
                btnShareLink.text = getStringPref("shareYourLink",com.ixdaro.ecommerce.R.string.share_your_link)
            }

        }

        setupReferralList()
        setupGridDividers()
        // Order matters: the main view is hidden, the first page of referrals is requested, and
        // then buildReferralCounts shows the main view again with the count tiles.
        hideMainView()
        isLoading = true
        presenter?.fetchReferrals(page, false)
        buildReferralCounts()

        binding.shareLayout.btnShareLink.setOnClickListener { shareReferralLink() }

        // When the screen sits inside a DashboardFragment registered with App, only the bottom
        // padding is replaced with the _40sdp dimension and the other three sides keep their
        // values.
        if(this.parentFragment is DashboardFragment
            && App.containsScreen(DashboardFragment::class.java.simpleName)){

            binding.mainView.let {

                it.setPadding(it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    resources.getDimension(com.ixdaro.ecommerce.R.dimen._40sdp).toInt())
            }
        }

    }

    /**
     * The adapter gets a mutable copy of the list and this fragment as its click listener; each
     * call replaces the previous adapter.
     */
    fun showReferralCounts(referralCounts: List<ReferralCount>) {
        this.referralCounts = referralCounts

        binding?.rvReferralCounts?.adapter = ReferralCountAdapter(referralCounts.toMutableList(), this,getPrefs())
    }

    /**
     * Uses the fragment's own fragmentManager and skips the dialog when the fragment is not
     * attached.
     */
    override fun onReferralClick(referralCount: ReferralCount) {
        val manager = fragmentManager
        manager?.let {
            DialogDashboardFragment.newInstance(referralCount.title, referralCount.count)
                .show(
                    it,
                    "DialogDashBoardFragment"
                )
        }
    }

    /**
     * A null or empty result hides the list. Otherwise the list and adapter are rebuilt from
     * scratch; for example, 10 details make totalCount 10 and show the list.
     */
    override fun showReferralDetails(direct: Boolean, referralDetails: List<ReferralDetails>?) {
        isLoading = false

        binding?.let {
            when {
                referralDetails == null -> {
                    it.rvReferrals.visibility = View.GONE
                }
                referralDetails.isEmpty() -> {
                    it.rvReferrals.visibility = View.GONE
                }
                else -> {
                    it.rvReferrals.visibility = View.VISIBLE

                    this.referralDetails = ArrayList()
                    totalCount = referralDetails.size
                    this.referralDetails?.addAll(referralDetails)

                    referralAdapter = MyNetworkReferralAdapter(
                        direct,
                        this.referralDetails ?: emptyList()
                    )
                    it.rvReferrals.adapter = referralAdapter
                }
            }
        }

    }

}
