/*
 * Shows one poll, fetched by id, in a single-item list and lets the user vote on it, share it,
 * report it or hide it. newInstance packs the id and an optional interactor into the arguments.
 * onCreate reads them and starts the fetch, and onViewCreated builds the adapter and then observes
 * pollDetailLiveData, whose result fills the adapter. The adapter calls back into this fragment
 * for votes, the actions menu and sharing. Votes and report/hide actions go through
 * CommunityFragment.navigateByPostType before reaching the view model, and changed polls are
 * passed back to the interactor.
 */
package com.ixdaro.ecommerce.social.polldetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.AnalyticsEventParams
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.PostActions
import com.ixdaro.ecommerce.social.PostType
import com.ixdaro.ecommerce.social.SocialFeedActivity
import com.ixdaro.ecommerce.social.WebEngageScreenName
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetListFragment
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragmentInteractor
import com.ixdaro.ecommerce.social.communityxo.PollAction
import com.ixdaro.ecommerce.social.communityxo.adapter.XoPollsAdapter
import com.ixdaro.ecommerce.social.communityxo.viewmodel.CommunityXoViewModel
import com.ixdaro.ecommerce.v2.popxo.model.PollItem

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_poll_detail.*

class PollDetailFragment : BaseFragmentCustomer(), XoPollsAdapter.PollsInteractor {

    companion object {
        /**
         * Stores the id under "pollID" and the interactor under "communityXoFragmentInteractor",
         * the keys onCreate reads back. The interactor is stored as a Parcelable and may be null.
         */
        fun newInstance(pollID: String, interactor: CommunityXoFragmentInteractor?): PollDetailFragment {
            val fragment = PollDetailFragment()
            val args = Bundle()
            args.putString("pollID", pollID)
            args.putParcelable("communityXoFragmentInteractor", interactor)
            fragment.arguments = args
            return fragment
        }
    }

    // Stays null when no arguments were given. A null or empty id means no fetch is started and no
    // list is set up.
    private var pollId: String? = null
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    // Scoped to this fragment. Its first use is in onCreate, which runs after onAttach has done
    // the injection.
    private val viewModel: CommunityXoViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CommunityXoViewModel::class.java)
    }

    // Called from onViewCreated, after setupRecyclerView, because the SUCCESS branch needs the
    // adapter to exist. Because the observer is tied to viewLifecycleOwner, it is removed with the
    // view, and a recreated view receives the latest value again.
    private fun observeViewModel() {
        viewModel.pollDetailLiveData.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                Status.LOADING -> {
                    progress_view.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    progress_view.visibility = View.GONE
                    if (it.data != null) {
                        // Runs on every SUCCESS with data, including a redelivery to a recreated
                        // view, so the view event can be sent more than once per fetch.
                        WebEngageAnalytics.trackPollViewed(
                            if (it.data?.imagePoll == true) AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_POLL else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_POLL,
                            it.data?.id ?: "",
                            it.data?.categoryDetails?.name ?: ""
                        )
                        // The list always holds exactly this one poll.
                        adapter.submitList(listOf(it.data))
                    } else {
                        // A SUCCESS with no data counts as a missing poll: the user is told, and
                        // the fragment leaves the back stack.
                        context?.longToast(mPrefs.getLocalizedString("pollNotAvailable", R.string.poll_not_available_text))
                        fragmentManager?.popBackStack()
                    }
                }
                Status.ERROR -> {
                    progress_view.visibility = View.GONE
                    showSnackbarBase(it.message)
                }
                // SAVED only clears the spinner and leaves the list as it is.
                Status.SAVED -> {
                    progress_view.visibility = View.GONE
                }
                null -> {}
            }
        })
    }

    // Taken from the arguments and may be null. It receives polls changed by a vote or a hide so
    // the screen that opened this one can update its own list.
    private var interactor: CommunityXoFragmentInteractor? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must finish before setupRecyclerView reads imageLoaderGlide.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pollId = it.getString("pollID", null)
            interactor = it.getParcelable("communityXoFragmentInteractor")
        }
        // The fetch is started here, once per onCreate, rather than each time the view is created.
        if (!pollId.isNullOrEmpty()) {
            viewModel.fetchPollDetail(pollId ?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_poll_detail, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an id, neither the adapter nor the observer is set up, so the layout stays in
        // its inflated state.
        if (!pollId.isNullOrBlank()) {
            setupRecyclerView()
            setupViews()
        }
    }


    private fun setupViews() {
        observeViewModel()
        setupEmptyState()
    }

    private fun setupEmptyState() {
    }

    // Only initialized when the id is non-blank. Both the observer and incrementOptionVote read
    // it.
    private lateinit var adapter: XoPollsAdapter

    private fun setupRecyclerView() {
        // This fragment is passed as the PollsInteractor, so the adapter's vote, menu and share
        // taps come back to the overrides below.
        adapter = XoPollsAdapter(imageLoaderGlide, this, XoPollsAdapter.Companion.PollType.PollDetail)
        with(rvPollDetail) {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside with(rvPollDetail), a bare adapter
            // would mean the RecyclerView's own property.
            adapter = this@PollDetailFragment.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Builds the menu from the vote state. A poll already voted on offers Hide and Cancel, and an
    // unvoted poll offers Report, Hide and Cancel.
    override fun actionsMenuClicked(pollResponse: PollItem) {
        activity?.let {
            // Declared before the click handler so the handler can dismiss the sheet, which is
            // only assigned once createBottomSheet returns.
            lateinit var sheet: BottomSheetListFragment
            val list = ArrayList<SocialFeedActivity.BottomSheetData>()
            if (!pollResponse.votedOptionId.isNullOrEmpty()) {
                list.add(
                    SocialFeedActivity.BottomSheetData(
                        PostActions.HIDE.actionName,
                        imageRes = R.drawable.ic_visibility
                    )
                )
            } else {
                list.add(
                    SocialFeedActivity.BottomSheetData(
                        PostActions.REPORT.actionName,
                        imageRes = R.drawable.report_post
                    )
                )
                list.add(
                    SocialFeedActivity.BottomSheetData(
                        PostActions.HIDE.actionName,
                        imageRes = R.drawable.ic_visibility
                    )
                )
            }
            list.add(
                SocialFeedActivity.BottomSheetData(
                    PostActions.CANCEL.actionName,
                    imageRes = R.drawable.ic_cross
                )
            )
            val action = object : SocialFeedActivity.BottomSheetAction {
                override fun onItemClick(position: Int) {
                    // Items are matched by their title string, so the action names must differ.
                    // Cancel only dismisses the sheet.
                    when (list[position].title) {
                        PostActions.REPORT.actionName -> {
                            actionOnPoll(pollResponse, PollAction.REPORT)
                        }
                        PostActions.HIDE.actionName -> {
                            actionOnPoll(pollResponse, PollAction.HIDE)
                        }
                        PostActions.CANCEL.actionName -> {
                        }
                    }
                    sheet?.dismiss()
                }
            }
            sheet = SocialFeedActivity.createBottomSheet(list, action, it.supportFragmentManager, false)
        }
    }

    override fun voteForPoll(pollResponse: PollItem, optionId: String, position: Int) {
        // Anonymous users are asked to update their profile before voting
        if (mPrefs.getUser() != null) {
            // The anonymous check runs only when a user is stored. An anonymous user gets the
            // update-profile sheet, and no vote is sent.
            if (IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.phoneNumber, mPrefs)) {
                val fragment = UpdateAnonymousUserBottomsheet.newInstance()
                fragmentManager?.let {
                    fragment.show(it, "AnonymousUser")
                }
                return
            }
        }
        context?.let {
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    // The vote is sent only if the poll item passed in has no voted option yet. A
                    // second tap on an already-voted poll does nothing.
                    if (pollResponse.votedOptionId.isNullOrEmpty()) {
                        progress_view.visibility = View.VISIBLE
                        // On completion, the count is changed locally instead of refetching the
                        // poll.
                        viewModel.voteOnPoll(pollResponse.id ?: "", optionId,
                                pollResponse.categoryDetails?.name ?: "") {
                            progress_view.visibility = View.GONE
                            incrementOptionVote(optionId, pollResponse)
                        }
                    }
                }

                override fun onFailure() {

                }
            },
                mPrefs,
                it,
                PostType.POPXO,
                childFragmentManager,
                it.getString(R.string.close_dialog))
        }
    }

    // Applies a vote locally. For example, with options A "3" and B "5", totalVotes 8, and a vote
    // for B, B becomes "6", totalVotes becomes 9 and votedOptionId becomes B. A null voteCount
    // counts as 0 and becomes "1", while a non-numeric one makes toInt throw
    // NumberFormatException.
    private fun incrementOptionVote(
        optionId: String,
        pollResponse: PollItem
    ) {
        var newVoteCount: Int
        // map returns the same option objects after setting voteCount on the matching one, so the
        // original poll's options change as well.
        val newList = pollResponse.pollOptions?.map {
            if (it.optionId == optionId) {
                newVoteCount = (it.voteCount?.toInt() ?: 0).plus(1)
                it.voteCount = newVoteCount.toString()
            }
            it
        }
        // The data class copy produces a new PollItem, so the adapter receives a different item
        // from the one it held.
        val newPollResponse = pollResponse.copy(
            pollOptions = newList,
            totalVotes = (pollResponse.totalVotes ?: 0).plus(1),
            votedOptionId = optionId
        )
        adapter.submitList(listOf(newPollResponse))
        AdobeAnalytics.trackPollVote((pollResponse.pollText ?: "").trim())
        // The interactor gets the updated poll so the list that opened this screen shows the vote
        // too.
        interactor?.updatePollItem(newPollResponse)
    }

    // Builds share analytics data and share-sheet settings from the poll, with empty strings for
    // missing fields. The share itself runs only if the host activity is a BaseActivityCustomer;
    // otherwise nothing happens.
    override fun sharePoll(pollResponse: PollItem) {
        if (context != null) {
            progress_view.visibility = View.VISIBLE
            val shareModel = ShareData(
                analytics = ANALYTICS.COMMUNITY_XO,
                widgetTitle = AnalyticsEventParams.TypeOfActionCommunityXoPost.SHARE.toString(),
                widgetType = (if (pollResponse.imagePoll == true) AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_POLL else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_POLL).toString(),
                productString = pollResponse.id ?: "",
                category = pollResponse.categoryDetails?.name ?: "")
            progress_view.visibility = View.GONE
            (activity as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(
                ShareType.XO_POLL,
                ShareObject(
                    type = ShareType.XO_POLL,
                    data = shareModel,
                    config = ShareBottomSheetConfig(
                        shareName = pollResponse.pollText ?: "",
                        shareUrl = pollResponse.urlShortner?.shortUrl ?: "",
                        imageUrlToLoad = pollResponse.urlManager?.url ?: "",
                        screenName = WebEngageScreenName.XO_COMMUNITY.screenName
                    )
                ))
        }
    }

    // The reportPost parameter carries either action. REPORT confirms with a toast and keeps the
    // screen open. HIDE tells the interactor and then presses back to close this screen, since the
    // poll should no longer be shown.
    private fun actionOnPoll(
        pollResponse: PollItem,
        reportPost: PollAction
    ) {
        context?.let { context ->
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    progress_view.visibility = View.VISIBLE
                    // A missing poll id is sent as an empty string.
                    viewModel.actionOnPoll(pollResponse.id
                            ?: "", reportPost) {
                        progress_view.visibility = View.GONE
                        when (reportPost) {
                            PollAction.REPORT -> {
                                context.longToast(getString(R.string.reported_letting_us_know))
                            }
                            PollAction.HIDE -> {
                                interactor?.updatePollItem(pollResponse, PollAction.HIDE)
                                activity?.onBackPressed()
                            }
                        }
                    }
                }

                override fun onFailure() {

                }
            },
                    mPrefs,
                    context,
                    PostType.POPXO,
                    childFragmentManager,
                    context.getString(R.string.close_dialog))
        }
    }

    override fun openPollDetail(pollId: String) {
        // do Nothing here
    }
}
