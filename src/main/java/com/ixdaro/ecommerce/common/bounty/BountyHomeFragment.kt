/*
 * Shows three animated counters for good points, rewards and gifts, and swaps child fragments in
 * and out in response to events from a BountyViewModel shared with the hosting activity.
 * onViewCreated sets up the views, click listeners and flow collectors, shows the content views,
 * and then asks the view model for bounty details. While the content views are visible, a tap on a
 * counter opens a blocking progress dialog and records which action is waiting in
 * viewModel.progressDialogType; otherwise the tap requests that action at once. When
 * rewardsSectionVisibility turns false, updateViewsVisibility hides the content views, dismisses
 * the dialog and runs the recorded action once.
 */
package com.ixdaro.ecommerce.common.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.performClickFeedback
import com.ixdaro.ecommerce.databinding.FragmentBountyHomeBinding
import com.robinhood.ticker.TickerUtils
import kotlinx.coroutines.flow.collectLatest

class BountyHomeFragment: BaseFragmentViewModel() {
    //region Vars
    private var binding: FragmentBountyHomeBinding? = null
    /**
     * The view model is scoped to the hosting activity, so it and its pending progressDialogType
     * outlive this fragment's view. The lazy delegate calls factoryProducer only on first access,
     * which happens in onViewCreated.
     */
    private val viewModel: BountyViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { viewModelFactory }
    )
    /**
     * The dialog is kept so it can be dismissed when a new one opens or when the rewards section
     * hides.
     */
    private var progressDialog: BountyRewardProgressDialogFragment? = null
    //endregion

    //region Companion Obj
    companion object {
        fun newInstance(): BountyHomeFragment {
            return BountyHomeFragment()
        }
    }
    //endregion

    //region Fragment Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated first reads viewModel and so triggers
        // viewModelFactory.
        App.appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bounty_home,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
        observeViewModel()
        // Starts with the content views shown and the tickers hidden. Since the argument is true,
        // none of the pending-action handling in updateViewsVisibility runs here.
        updateViewsVisibility(true)
        // The collectors above are registered before this fetch is requested.
        viewModel.fetchBountyDetails()
    }
    //endregion

    //region View Lifecycle
    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    private fun setupViews() {
        binding?.goodPointLayout?.titleView?.text =
            getStringOrDefault(key = "bountyGoodPointTitle", resId = R.string.bounty_good_point_title)
        binding?.rewardLayout?.titleView?.text =
            getStringOrDefault(key = "bountyRewardTitle", resId = R.string.bounty_reward_title)
        binding?.giftLayout?.titleView?.text = getStringOrDefault(key = "bountyGiftTitle", resId = R.string.bounty_gifts_title)

        // A digit character list lets a change in the number animate digit by digit, and the
        // overshoot interpolator adds a slight bounce at the end.
        binding?.goodPointLayout?.tickerView?.setCharacterLists(TickerUtils.provideNumberList())
        binding?.goodPointLayout?.tickerView?.setAnimationInterpolator(OvershootInterpolator())
        binding?.rewardLayout?.tickerView?.setCharacterLists(TickerUtils.provideNumberList())
        binding?.rewardLayout?.tickerView?.setAnimationInterpolator(OvershootInterpolator())
        binding?.giftLayout?.tickerView?.setCharacterLists(TickerUtils.provideNumberList())
        binding?.giftLayout?.tickerView?.setAnimationInterpolator(OvershootInterpolator())

        binding?.goodPointLayout?.iconView?.setImageResource(R.drawable.bounty_g3_icon)
        // These padding values are raw pixels, not dp. Only the reward and gift icons are padded.
        binding?.rewardLayout?.iconView?.setPadding(12, 12, 12, 12)
        binding?.rewardLayout?.iconView?.setImageResource(R.drawable.bounty_reward_icon)
        binding?.giftLayout?.iconView?.setPadding(12, 12, 12, 12)
        binding?.giftLayout?.iconView?.setImageResource(R.drawable.bounty_gift_icon)

        // The buzz container always hosts BountyBuzzStateFragment. fragmentContainer starts with
        // contact sync, and view-model events replace it later.
        binding?.buzzContainer?.let {
            childFragmentManager.beginTransaction()
                .replace(it.id, BountyBuzzStateFragment.newInstance(), BountyBuzzStateFragment::class.java.name)
                .commit()
        }
        replaceChildFragment(BountyContactSyncFragment.newInstance(), BountyContactSyncFragment::class.java.name)
    }

    /**
     * Only the good-point content view is checked, but updateViewsVisibility always sets all three
     * content views together, so it stands for every section.
     */
    private fun isRewardViewVisible(): Boolean =
        binding?.goodPointLayout?.contentView?.visibility == View.VISIBLE

    private fun requestGiftAction() {
        viewModel.requestGift()
    }

    private fun requestGpAction() {
        viewModel.requestGoodPoints()
    }

    private fun requestRewardAction() {
        viewModel.requestReward()
    }

    /**
     * Does nothing if the binding is null. Each call replaces whatever fragment fragmentContainer
     * currently holds.
     */
    private fun replaceChildFragment(fragment: Fragment, tag: String) {
        binding?.fragmentContainer?.let {
            childFragmentManager.beginTransaction()
                .replace(it.id, fragment, tag)
                .commit()
        }
    }

    private fun setupClickListeners() {
       // Each type string passed to showProgressDialog must match a branch of the when in
       // updateViewsVisibility, or the pending action is dropped.
       binding?.goodPointLayout?.root?.setOnClickListener {
           performClickFeedback(BountyActivity.clickFeedback())
           if (isRewardViewVisible()) {
               showProgressDialog(
                   getStringOrDefault(
                       key = "bountyGpProgressTitle",
                       resId = R.string.bounty_gp_progress_title
                   ),
                   "progressDialogGp"
               )
           } else {
               requestGpAction()
           }
       }

        binding?.rewardLayout?.root?.setOnClickListener {
            performClickFeedback(BountyActivity.clickFeedback())
            if (isRewardViewVisible()) {
                showProgressDialog(
                    getStringOrDefault(
                        key = "bountyRewardProgressTitle",
                        resId = R.string.bounty_reward_progress_title
                    ),
                    "progressDialogReward"
                )
            } else {
                requestRewardAction()
            }
        }

        binding?.giftLayout?.root?.setOnClickListener {
            performClickFeedback(BountyActivity.clickFeedback())
            if (isRewardViewVisible()) {
                showProgressDialog(
                    getStringOrDefault(
                        key = "bountyGiftProgressTitle",
                        resId = R.string.bounty_gift_progress_title
                    ),
                    "progressDialogGift"
                )
            } else {
                requestGiftAction()
            }
        }
    }

    private fun observeViewModel() {
        // launchWhenStarted pauses collection while the view is below STARTED. Tying it to
        // viewLifecycleOwner ends collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel
                .bountyDetail
                .collectLatest {
                    // A null detail is ignored, and the tickers keep their last values.
                    it?.run {
                        binding?.goodPointLayout?.tickerView?.setText(goodPoints.toString())
                        binding?.rewardLayout?.tickerView?.text = rewards.toString()
                        binding?.giftLayout?.tickerView?.text = gifts.toString()
                        // The view model is notified only after all three tickers have been
                        // updated.
                        viewModel.onBountyDetailUpdated()
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel
                .noContactsEvent
                .collectLatest {
                    // When there are no contacts, a message is shown and fragmentContainer goes
                    // back to the contact sync screen.
                    showMessage(getStringOrDefault(key = "bountyNoContacts", resId = R.string.bounty_no_contacts))
                    replaceChildFragment(BountyContactSyncFragment.newInstance(), BountyContactSyncFragment::class.java.name)
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel
                .showPlayEvent
                .collectLatest {
                    replaceChildFragment(BountyPlayFragment.newInstance(), BountyPlayFragment::class.java.name)
                }
        }

        // This is the only path besides onViewCreated that changes the sections' visibility. An
        // emission of false also consumes any pending dialog action.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel
                .rewardsSectionVisibility
                .collectLatest { rewardsSectionVisibility ->
                    updateViewsVisibility(rewardsSectionVisibility)
                }
        }
    }
    //endregion

    //region Util Func
    private fun updateViewsVisibility(visibility: Boolean) {
        // When true, the content views are visible and the tickers are INVISIBLE rather than GONE,
        // so they keep their layout space. When false, the content views are GONE and the tickers
        // are shown.
        if (visibility) {
            binding?.goodPointLayout?.contentView?.visibility = View.VISIBLE
            binding?.rewardLayout?.contentView?.visibility = View.VISIBLE
            binding?.giftLayout?.contentView?.visibility = View.VISIBLE
            binding?.goodPointLayout?.tickerView?.visibility = View.INVISIBLE
            binding?.rewardLayout?.tickerView?.visibility = View.INVISIBLE
            binding?.giftLayout?.tickerView?.visibility = View.INVISIBLE
        } else {
            binding?.goodPointLayout?.contentView?.visibility = View.GONE
            binding?.rewardLayout?.contentView?.visibility = View.GONE
            binding?.giftLayout?.contentView?.visibility = View.GONE

            binding?.goodPointLayout?.tickerView?.visibility = View.VISIBLE
            binding?.rewardLayout?.tickerView?.visibility = View.VISIBLE
            binding?.giftLayout?.tickerView?.visibility = View.VISIBLE

            progressDialog?.dismiss()
            // Run the action that was requested while the progress dialog was showing
            val progressType = viewModel.progressDialogType
            // Example: a reward tap while the content is visible stores "progressDialogReward". A
            // later false emission dismisses the dialog, calls requestReward and clears the type.
            // A null or unknown type matches no branch and nothing is requested.
            when (progressType) {
                "progressDialogReward" -> {
                    requestRewardAction()
                }
                "progressDialogGp" -> {
                    requestGpAction()
                }
                "progressDialogGift" -> {
                    requestGiftAction()
                }
            }
            // Clearing the type means a repeated false emission does not run the same action
            // again.
            viewModel.progressDialogType = null
        }
    }

    private fun showProgressDialog(title: String, progressDialogType: String) {
        // Any existing dialog is dismissed and a new one is created with the given title, so each
        // tap shows the title it passes.
        progressDialog?.dismiss()
        progressDialog = BountyRewardProgressDialogFragment.newInstance(title)
        // The dialog is shown through the parent's fragment manager under a fixed tag.
        progressDialog?.show(parentFragmentManager, "BountyDialogBlocking")
        // This overwrites any earlier type, so only the most recently tapped action stays pending.
        viewModel.progressDialogType = progressDialogType
    }
    //endregion
}
