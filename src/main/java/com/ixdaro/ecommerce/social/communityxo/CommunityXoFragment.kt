/*
 * Shows one paged list of community questions or polls, picked by the type given to newInstance,
 * and lets the user open, vote on, share, hide or report those posts. onCreate reads the arguments
 * and asks CommunityXoViewModel for a first page of ten items. onViewCreated then binds the
 * matching adapter, observes the matching LiveData and adds an endless-scroll listener that
 * requests later pages with skip set to the current item count. Fetched items pile up in the
 * fragment's own questions and polls lists, and each change is pushed to the adapter with
 * submitList. Most user actions first check for an anonymous member, then go through
 * CommunityFragment.navigateByPostType, and only its onSuccess callback does the real work.
 */
package com.ixdaro.ecommerce.social.communityxo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.AnalyticsEventParams
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.EndlessRecyclerViewScrollListener
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.createDialog
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.PostActions
import com.ixdaro.ecommerce.social.PostType
import com.ixdaro.ecommerce.social.SocialFeedActivity
import com.ixdaro.ecommerce.social.WebEngageScreenName
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetListFragment
import com.ixdaro.ecommerce.social.communityxo.adapter.XoPollsAdapter
import com.ixdaro.ecommerce.social.communityxo.adapter.XoQuestionsAdapter
import com.ixdaro.ecommerce.social.communityxo.askquestion.AskQuestionFragment
import com.ixdaro.ecommerce.social.communityxo.createpoll.CreatePollFragment
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsFragment
import com.ixdaro.ecommerce.social.communityxo.viewmodel.CommunityXoViewModel
import com.ixdaro.ecommerce.social.polldetail.PollDetailFragment
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment
import com.ixdaro.ecommerce.v2.popxo.model.PollItem
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_community_xo.*

class CommunityXoFragment: BaseFragmentCustomer(), XoPollsAdapter.PollsInteractor, XoQuestionsAdapter.QuestionsInteractor {

    // Filled by App.appComponent().inject in onAttach. Both lazy adapters take it, so neither
    // adapter may be built before onAttach has run.
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var remoteDataStore: V2RemoteDataStore

    // Set only from the "type" argument in onCreate. When it is null no adapter is attached, no
    // page is fetched and every when branch on it does nothing.
    private var questionOrPollType: QuestionOrPollType? = null
    // Comes from "MY_ACTIVITY" and is passed as isSelf on every fetch. When true, the add button
    // is hidden and the empty-state view is managed. When false, an empty list just stays blank.
    private var myActivity: Boolean = false
    // Passed unchanged as otherUserMemberId on every question and poll request. It stays null when
    // the argument was absent.
    private var otherUserMemberId: String? = null
    // Both dialogs are created in onViewCreated. Reading either one before that throws
    // UninitializedPropertyAccessException.
    private lateinit var personalDetailDialog: Dialog
    private lateinit var restrictedAccessDialog: Dialog
    // onLoadMore reads this flag so that no further question page is asked for while one is in
    // flight. Only LOADING emissions change it: it becomes true when isLoading is set and false
    // when isLoading is clear. SUCCESS and ERROR leave it as it is.
    private var questionsLoading: Boolean = false
    // Works like questionsLoading, but for the polls stream and the poll branch of onLoadMore.
    private var pollsLoading: Boolean = false
    // Built on first access with the base class's viewModelFactory and scoped to this fragment.
    // That first access normally happens in onCreate through fetchFirstPage, after injection in
    // onAttach.
    private val viewModel: CommunityXoViewModel by lazy {
            ViewModelProvider(this, viewModelFactory)[CommunityXoViewModel::class.java]
    }
    // Built in PollListing mode, with this fragment as the PollsInteractor that receives vote,
    // share, menu and detail callbacks.
    private val pollsAdapter: XoPollsAdapter by lazy {
        XoPollsAdapter(imageLoaderGlide, this, XoPollsAdapter.Companion.PollType.PollListing)
    }
    private val questionsAdapter: XoQuestionsAdapter by lazy {
        XoQuestionsAdapter(imageLoaderGlide, this)
    }
    // Holds every question page received so far. The observer appends each page and hands the
    // adapter a toList() copy, so later changes to this list do not touch what was already
    // submitted.
    private val questions = arrayListOf<QuestionsResponse>()
    // Holds every poll page received so far. updatePollItem, removePoll and applyVote pass this
    // list itself to submitList, and then call notifyItemChanged or notifyItemRemoved to redraw
    // the affected row.
    private val polls = arrayListOf<PollItem>()
    // Handed to AskQuestionFragment, CreatePollFragment and PollDetailFragment so those screens
    // can reload or patch this fragment's lists. It also overrides describeContents and
    // writeToParcel, and writes nothing into the parcel.
    private val interactor = object : CommunityXoFragmentInteractor {

        // Resets and reloads the list named by the argument: it empties the stored list, pushes an
        // empty copy to the adapter and asks for page one with skip 0. The fresh page then reaches
        // the observer from setupPostsList and is appended to the now empty list.
        override fun selectQuestionOrPollType(questionOrPollType: QuestionOrPollType) {
            when(questionOrPollType) {
                QuestionOrPollType.QUESTION_TYPE -> {
                    questions.clear()
                    questionsAdapter.submitList(questions.toList())
                    questionsAdapter.notifyDataSetChanged()
                    viewModel.getQuestions(
                        itemsPerPage = 10,
                        skip = 0,
                        isSelf = myActivity,
                        otherUserMemberId = otherUserMemberId
                    )
                }
                QuestionOrPollType.POLL_TYPE -> {
                    polls.clear()
                    pollsAdapter.submitList(polls.toList())
                    pollsAdapter.notifyDataSetChanged()
                    viewModel.getPolls(
                        itemsPerPage = 10,
                        skip = 0,
                        isSelf = myActivity,
                        otherUserMemberId = otherUserMemberId
                    )
                }
            }
        }

        // A null action means the poll with the same id is replaced where it sits; HIDE removes
        // it; any other action is ignored here. Example: with ids [a, b, c], an update for b
        // replaces index 1 and refreshes row 1. An id that is not in the list gives indexOfFirst
        // -1, and nothing changes.
        override fun updatePollItem(pollResponse: PollItem, action: PollAction?) {
            if (action == null) {
                val position: Int = polls.indexOfFirst { it.id == pollResponse.id }
                if (position != -1) {
                    polls[position] =  pollResponse
                    pollsAdapter.submitList(polls)
                    pollsAdapter.notifyItemChanged(position)
                }
            }
            if (action == PollAction.HIDE) {
                removePoll(pollResponse)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

    }

    companion object {
        /**
         * The keys "type", "MY_ACTIVITY" and "other_user_member_id" must match the ones read in
         * onCreate. categoryType goes in through putParcelable, so QuestionOrPollType has to be
         * Parcelable.
         */
        fun newInstance(categoryType: QuestionOrPollType, isMyActivity: Boolean, otherUserMemberId: String?): CommunityXoFragment {
            val data = Bundle()
            data.putParcelable("type", categoryType)
            data.putBoolean("MY_ACTIVITY", isMyActivity)
            data.putString("other_user_member_id", otherUserMemberId)

            val fragment =
                CommunityXoFragment()
            fragment.arguments = data

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onCreate uses the injected members to build the view
        // model and start the first fetch.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, the type stays null, myActivity stays false and the member id
        // stays null, so nothing is loaded.
        arguments?.let {
            questionOrPollType = it.getParcelable("type")
            myActivity =  it.getBoolean("MY_ACTIVITY",false)
            otherUserMemberId = it.getString("other_user_member_id", null)
        }
        // The request starts before any view exists, and the observer is attached later in
        // onViewCreated. LiveData gives a newly attached observer its latest value, so a page that
        // finished early is still delivered.
        fetchFirstPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_community_xo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both dialogs need a live context. They are built here, where the fragment is attached,
        // so their context!! calls hold.
        setupPersonalDetailDialog()
        setupRestrictedAccessDialog()
        context?.let {
            rv_xo_posts.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(it, R.drawable.divider_very_light_pink_4dp)))
        }
        setupPostsList()
        setupAddButton()


        // Only when the fragment sits as a bottom-navigation tab: the list gets _40sdp of bottom
        // padding with clipToPadding off, so rows still draw inside the padded strip. The add
        // button gets a _50sdp bottom margin and the progress view a _60sdp one.
        if (isInCommunityHostTab()) {
            rv_xo_posts.setClipToPadding(false)
            rv_xo_posts.setPadding(rv_xo_posts.paddingLeft, rv_xo_posts.paddingTop, rv_xo_posts.paddingRight, resources.getDimension(R.dimen._40sdp).toInt())
            // Each margin change is assigned back through layoutParams, because the setter is what
            // makes the view lay itself out again.
            var params = addQuestionOrPoll.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = resources.getDimension(R.dimen._50sdp).toInt()
            addQuestionOrPoll.layoutParams = params


            params = progress_view.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = resources.getDimension(R.dimen._60sdp).toInt()
            progress_view.layoutParams = params
        }



    }

    // Attaches one adapter, a vertical LinearLayoutManager, a LiveData observer and an
    // endless-scroll listener for the fragment's type. A null type leaves the list with no adapter
    // and no listener.
    private fun setupPostsList() {
        when (questionOrPollType) {
            QuestionOrPollType.QUESTION_TYPE -> {
                rv_xo_posts.adapter = questionsAdapter
                val layoutManager = LinearLayoutManager(context)
                rv_xo_posts.layoutManager = layoutManager

                // The observer is tied to viewLifecycleOwner, so it stops receiving values once
                // the view is destroyed, even though the fragment and its view model live on.
                viewModel.questionsLiveData.observe(viewLifecycleOwner, Observer {
                    when (it?.status) {
                        Status.SUCCESS -> {
                            val questionsResponse = it.data
                            if (questionsResponse.isNullOrEmpty().not()) {
                                // Pages are only ever appended here. The only place that clears
                                // the list is selectQuestionOrPollType. A null or empty page adds
                                // nothing but still falls through to the empty-state check.
                                questions.addAll(questionsResponse!!)
                                questionsAdapter.submitList(questions.toList())
                            }

                            // handle empty case
                            if (myActivity && questions.isEmpty()) {
                                // Example: own activity with zero stored questions shows the empty
                                // view. Once any question exists, the view is hidden. For another
                                // member's list, neither call is made.
                                showEmptyState()
                            } else if (myActivity) {
                                hideEmptyState()
                            }
                        }
                        // For questions, an error only hides the spinner and shows no message.
                        Status.ERROR -> progress_view.visibility = View.GONE
                        Status.LOADING -> {
                            // Both the start and the end of a request arrive as LOADING, told
                            // apart by isLoading. The spinner and the flag read by onLoadMore
                            // follow that value.
                            if (it.isLoading) {
                                questionsLoading = true
                                progress_view.visibility = View.VISIBLE
                            } else {
                                questionsLoading = false
                                progress_view.visibility = View.GONE
                            }
                        }
                        else -> progress_view.visibility = View.GONE
                    }
                })

                // Attach Scroll Listener
                attachScrollListener(layoutManager)
            }

            QuestionOrPollType.POLL_TYPE -> {
                rv_xo_posts.adapter = pollsAdapter
                val layoutManager = LinearLayoutManager(context)
                rv_xo_posts.layoutManager = layoutManager

                // Mirrors the question observer, except that an error also shows its message.
                viewModel.pollsLiveData.observe(viewLifecycleOwner, Observer {
                    when (it?.status) {
                        Status.SUCCESS -> {
                            val pollsResponse = it.data
                            if (pollsResponse.isNullOrEmpty().not()) {
                                polls.addAll(pollsResponse!!)
                                pollsAdapter.submitList(polls.toList())
                            }

                            // handle empty case
                            if (myActivity && polls.isEmpty()) {
                                showEmptyState()
                            } else if (myActivity) {
                                hideEmptyState()
                            }
                        }
                        Status.ERROR -> {
                            progress_view.visibility = View.GONE
                            // The snackbar appears only for a message that is non-null and not
                            // blank. A null, empty or whitespace message just hides the spinner.
                            it.message?.let { error ->
                                if (error.isNotBlank()) {
                                    showSnackbarBase(it.message.orEmpty())
                                }
                            }
                        }
                        Status.LOADING -> {
                            if (it.isLoading) {
                                pollsLoading = true
                                progress_view.visibility = View.VISIBLE
                            } else {
                                pollsLoading = false
                                progress_view.visibility = View.GONE
                            }
                        }
                        else -> progress_view.visibility = View.GONE
                    }
                })

                // Attach Scroll Listener
                attachScrollListener(layoutManager)
            }
            null -> {}
        }
    }

    // Returns true only when all three hold: the activity is a DrawerActivity, the parent is
    // CommunityXoHostFragment, and App reports that host class as a bottom-navigation screen.
    private fun isInCommunityHostTab(): Boolean{
        if (activity is DrawerActivity && parentFragment is CommunityXoHostFragment) {
            return App.isBottomNavScreen(CommunityXoHostFragment::class.java.simpleName)
        }

        return false
    }



    // Inside CommunityXoHostFragment this returns a lambda that moves the parent's ViewPager2 to
    // communityTabPosition; anywhere else it returns null. The result is passed as the function
    // argument to every navigateByPostType call.
    private fun createGoToCommunityFunction(): (()-> Unit)? {
        val parentFragValue = parentFragment
        return if (parentFragValue is CommunityXoHostFragment) {
            {
                // The parent's view is looked up when the lambda runs, not when it is created. The
                // !! throws if the parent has no view at that moment.
                val vp = parentFragValue.view!!.findViewById<ViewPager2>(R.id.viewPager)
                vp?.currentItem = parentFragValue.communityTabPosition
            }
        } else {
            null
        }
    }

    // Uses the same page size and skip as selectQuestionOrPollType. Nothing is fetched when the type is null.
    private fun fetchFirstPage() {
        when (questionOrPollType) {
            QuestionOrPollType.QUESTION_TYPE -> viewModel.getQuestions(
                itemsPerPage = 10,
                skip = 0,
                isSelf = myActivity,
                otherUserMemberId = otherUserMemberId
            )
            QuestionOrPollType.POLL_TYPE -> viewModel.getPolls(
                itemsPerPage = 10,
                skip = 0,
                isSelf = myActivity,
                otherUserMemberId = otherUserMemberId
            )
            null -> {}
        }
    }

    // The offset for the next page is the adapter's current item count, not the page number.
    // Example: after two pages of ten, skip is 20 and ten more are requested. If the loading flag
    // is still set, the call is dropped.
    private fun attachScrollListener(layoutManager: LinearLayoutManager) {
        val scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                when {
                    questionOrPollType == QuestionOrPollType.QUESTION_TYPE -> {
                        if (questionsLoading.not()) {
                            viewModel.getQuestions(
                                itemsPerPage = 10,
                                skip = totalItemsCount,
                                isSelf = myActivity,
                                otherUserMemberId = otherUserMemberId
                            )
                        }
                    }
                    questionOrPollType == QuestionOrPollType.POLL_TYPE -> {
                        if (pollsLoading.not()) {
                            viewModel.getPolls(
                                itemsPerPage = 10,
                                skip = totalItemsCount,
                                isSelf = myActivity,
                                otherUserMemberId = otherUserMemberId
                            )
                        }
                    }
                }
            }
        }
        // The safe call means no listener is added if the synthetic view lookup gives null.
        rv_xo_posts?.addOnScrollListener(scrollListener)
    }

    private fun setupAddButton() {
        // The button is shown only when browsing someone else's list, not the user's own activity.
        addQuestionOrPoll.setVisible(myActivity.not())
        addQuestionOrPoll.setOnClickListener {
            // Anonymous members get the upgrade bottom sheet instead. When no user is stored, the
            // check is skipped and the flow goes straight on to navigateByPostType.
            if (mPrefs.getUser() != null) {
                if (IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                    UpdateAnonymousUserBottomsheet
                        .newInstance()
                        .show(fragmentManager ?: return@setOnClickListener, "AnonymousUser")
                    return@setOnClickListener
                }
            }
            context?.let {
                // navigateByPostType receives the prefs, context, PostType.POPXO,
                // childFragmentManager and the go-to-community lambda, and reports back through
                // onSuccess or onFailure.
                CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                    override fun onSuccess() {

                        // Only on success does the matching create sheet open. It receives the
                        // interactor so that it can call selectQuestionOrPollType afterwards.
                        when(questionOrPollType) {
                            QuestionOrPollType.QUESTION_TYPE -> {
                                AskQuestionFragment.newInstance(interactor).let {
                                    it.show(childFragmentManager, it::class.simpleName)
                                }
                            }
                            QuestionOrPollType.POLL_TYPE -> {
                                CreatePollFragment.newInstance(interactor).let {
                                    it.show(childFragmentManager, it::class.simpleName)
                                }
                            }
                            null -> {}
                        }
                    }

                    // On failure nothing is opened and no message is shown.
                    override fun onFailure() {
                    }

                }, mPrefs, it, PostType.POPXO,
                    childFragmentManager,
                    function = createGoToCommunityFunction()
                )
            }
        }
    }

    // Builds the personal-details dialog from its layout and wires the save button to read the
    // checked gender button and the text field.
    private fun setupPersonalDetailDialog() {
        personalDetailDialog = createDialog(context!!, R.layout.dialog_add_profile_detail, false, true)

        val birthDateEditText = personalDetailDialog.findViewById<EditText>(R.id.etAddress)
        val tvSaveDetails = personalDetailDialog.findViewById<TextView>(R.id.tvSaveDetails)
        val genderRadioGroup = personalDetailDialog.findViewById<RadioGroup>(R.id.rgSex)

        tvSaveDetails.setOnClickListener { saveDetails ->
            val selectedId = genderRadioGroup.checkedRadioButtonId
            // RadioGroup reports -1 when no button is checked, so in that case nothing is read.
            if (selectedId != -1) {
                val radioButton = personalDetailDialog.findViewById<RadioButton>(selectedId)
                val gender = radioButton?.text.toString()
                val birthDate = birthDateEditText.text
            }
        }
    }

    // Hides the empty view and its button for either type. A null type leaves them unchanged.
    private fun hideEmptyState() {
        when(questionOrPollType) {
            QuestionOrPollType.QUESTION_TYPE,
            QuestionOrPollType.POLL_TYPE -> {
                empty_state_view.visibility = View.GONE
                btn_participate_now.visibility = View.GONE
            }
            null -> {}
        }
    }

    // Fills the empty view with localized text from mPrefs, keyed per type with a string resource
    // as the fallback. The button opens a ContainerActivity for the type when the parent is
    // CommunityInfluencerProfileFragment, and otherwise calls openTab.
    private fun showEmptyState() {
        when(questionOrPollType) {
            QuestionOrPollType.QUESTION_TYPE -> {
                empty_state_view.visibility = View.VISIBLE
                tv_empty_text.text = mPrefs.getLocalizedString("questionsEmptyTitleText", R.string.question_empty_text)
                btn_participate_now.text = mPrefs.getLocalizedString("participateNowTitle", R.string.participate_now)
                btn_participate_now.visibility = View.VISIBLE
                // A new listener is set each time the empty state is shown and replaces the
                // previous one.
                btn_participate_now.setOnClickListener {
                    if (parentFragment is CommunityInfluencerProfileFragment) {
                        val handleType = "questions"
                        startActivity(ContainerActivity.newIntent(
                            it.context,
                            null,
                            handleType,
                            null,
                            null,
                            null
                        ))
                    } else {
                        openTab(QuestionOrPollType.QUESTION_TYPE)
                    }
                }
            }

            QuestionOrPollType.POLL_TYPE -> {
                empty_state_view.visibility = View.VISIBLE
                tv_empty_text.text = mPrefs.getLocalizedString("pollsEmptyTitleText", R.string.poll_empty_text)
                btn_participate_now.text = mPrefs.getLocalizedString("participateNowTitle", R.string.participate_now)
                btn_participate_now.visibility = View.VISIBLE
                btn_participate_now.setOnClickListener {
                    if (parentFragment is CommunityInfluencerProfileFragment) {
                        val handleType = "polls"
                        startActivity(
                            ContainerActivity.newIntent(
                                it.context,
                                null,
                                handleType,
                                null,
                                null,
                                null
                            )
                        )
                    } else {
                        openTab(QuestionOrPollType.POLL_TYPE)
                    }
                }
            }

            null -> {}
        }
    }

    private fun setupRestrictedAccessDialog() {
        restrictedAccessDialog = createDialog(context!!, R.layout.dialog_popxo_restricted, false, true)

        // The go-to-community text view is looked up in the restricted-access dialog, and its
        // click listener is set to an empty block.
        val tvGoToCommunity = restrictedAccessDialog.findViewById<TextView>(R.id.tvGoToCommunity)

        tvGoToCommunity.setOnClickListener {
        }
    }

    // Finds the poll by id, not by position, so a second call for the same poll finds -1 and
    // changes nothing. Example: with [a, b], hiding a removes index 0. The row-removal notice is
    // sent only for another member's list, and the empty state only for the user's own list.
    private fun removePoll(item: PollItem) {
        val position: Int = polls.indexOfFirst { it.id == item.id }
        if (position != -1) {
            polls.removeAt(position)
            pollsAdapter.submitList(polls)
            if (myActivity.not()) {
                pollsAdapter.notifyItemRemoved(position)
            }

            if (polls.isEmpty() && myActivity) {
                showEmptyState()
            }
        }
    }

    // After the anonymous check and a successful navigateByPostType, PollDetailFragment is pushed
    // with the interactor, so it can later call updatePollItem on this list. Nothing opens unless
    // the activity is a BaseActivityCustomer.
    override fun openPollDetail(pollId: String) {
        if (mPrefs.getUser() != null) {
            if (IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                UpdateAnonymousUserBottomsheet
                    .newInstance()
                    .show(fragmentManager ?: return, "AnonymousUser")
                return
            }
        }
        context?.let {
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    if (activity is BaseActivityCustomer) {
                        // The detail screen is added through the parent when the parent is a
                        // BaseFragmentCustomer, otherwise through this fragment. Both use the same
                        // right-to-left enter and left-to-right pop animations.
                        if (parentFragment != null && parentFragment is BaseFragmentCustomer) {
                            (parentFragment as? BaseFragmentCustomer)?.addFragment(
                                PollDetailFragment.newInstance(
                                    pollId,
                                    interactor
                            ),
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                        } else {
                            addFragment(
                                PollDetailFragment.newInstance(
                                    pollId,
                                    interactor
                                ),
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                        }
                    }
                }

                override fun onFailure() {

                }

            }, mPrefs, it, PostType.POPXO, childFragmentManager,
                function = createGoToCommunityFunction()
            )
        }
    }

    // Owners get Hide and Cancel; everyone else gets Report, Hide and Cancel. The tapped row's
    // title is matched back to an action, and then the sheet is dismissed.
    override fun actionsMenuClicked(pollResponse: PollItem) {
        activity?.let {
            // The sheet is declared before the click handler that uses it and is assigned by
            // createBottomSheet below. A tap can only arrive after that assignment.
            lateinit var sheet: BottomSheetListFragment
            val bottomSheetList = arrayListOf<SocialFeedActivity.BottomSheetData>().apply {
                if (pollResponse.isOwner == true) {
                    add(
                        SocialFeedActivity.BottomSheetData(
                            PostActions.HIDE.actionName,
                            imageRes = R.drawable.ic_visibility
                        )
                    )
                } else {
                    add(
                        SocialFeedActivity.BottomSheetData(
                            PostActions.REPORT.actionName,
                            imageRes = R.drawable.report_post
                        )
                    )
                    add(
                        SocialFeedActivity.BottomSheetData(
                            PostActions.HIDE.actionName,
                            imageRes = R.drawable.ic_visibility
                        )
                    )
                }
                add(
                    SocialFeedActivity.BottomSheetData(
                        PostActions.CANCEL.actionName,
                        imageRes = R.drawable.ic_cross
                    )
                )
            }

            val bottomSheetAction = object : SocialFeedActivity.BottomSheetAction {
                override fun onItemClick(position: Int) {
                    // Rows are matched by their action-name titles, so each title in the list has
                    // to be unique.
                    when (bottomSheetList[position].title) {
                        PostActions.REPORT.actionName -> performPollAction(pollResponse, PollAction.REPORT)
                        PostActions.HIDE.actionName -> performPollAction(pollResponse, PollAction.HIDE)
                        PostActions.CANCEL.actionName -> {
                        }
                    }
                    if (sheet != null) {
                        sheet.dismiss()
                    }
                }
            }
            sheet = SocialFeedActivity.createBottomSheet(
                bottomSheetList, bottomSheetAction, it.supportFragmentManager, false
            )
        }
    }

    // After the anonymous check and a successful navigateByPostType, a vote is sent only for an
    // unvoted poll the user does not own. Otherwise the poll's slug is passed to openPollDetail.
    override fun voteForPoll(pollResponse: PollItem, optionId: String, optionPosition: Int) {
        if (mPrefs.getUser() != null) {
            if (IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                UpdateAnonymousUserBottomsheet
                    .newInstance()
                    .show(fragmentManager ?: return, "AnonymousUser")
                return
            }
        }
        context?.let {
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    // Example: votedOptionId of null or "" counts as not voted. An isOwner value
                    // of null counts as not the owner.
                    if (pollResponse.votedOptionId.isNullOrEmpty() && pollResponse.isOwner != true) {
                        center_progress_view?.visibility = View.VISIBLE
                        viewModel.voteOnPoll(
                            pollId = pollResponse.id.orEmpty(),
                            optionId = optionId,
                            categoryName = pollResponse.categoryDetails?.name.orEmpty(),
                            completion = {
                                center_progress_view?.visibility = View.GONE
                                applyVote(optionId, pollResponse, optionPosition)
                            }
                        )
                    } else {
                        openPollDetail(pollResponse.urlManager?.slug.orEmpty())
                    }
                }

                override fun onFailure() {

                }

            }, mPrefs, it, PostType.POPXO, childFragmentManager,
                function = createGoToCommunityFunction()
            )
        }
    }

    // Image versus text poll depends only on imagePoll being true; a null value counts as a text
    // poll. The slug is used as the share image and the short URL as the link. Unlike the question
    // share, there is no anonymous-user check here.
    override fun sharePoll(pollResponse: PollItem) {
        context?.let {
            val shareData = ShareData(
                    analytics = ANALYTICS.COMMUNITY_XO,
                    widgetTitle = AnalyticsEventParams.TypeOfActionCommunityXoPost.SHARE.toString(),
                    widgetType =  (if (pollResponse.imagePoll == true) AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_POLL
                                        else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_POLL).toString(),
                    productString = pollResponse.id.orEmpty(),
                    category = pollResponse.categoryDetails?.name.orEmpty()
            )

            (activity as? BaseActivityCustomer)?.baseShareViewModel?.let {
                // If the activity is not a BaseActivityCustomer or has no share view model,
                // nothing is shared.
                it.prepareShare(
                    ShareType.XO_POLL,
                    ShareObject(
                        type = ShareType.XO_POLL,
                            data = shareData,
                            config = ShareBottomSheetConfig(
                                    imageUrlToLoad = pollResponse.urlManager?.slug.orEmpty(),
                                    shareUrl = pollResponse.urlShortner?.shortUrl.orEmpty(),
                                    shareMessage = pollResponse.pollText.orEmpty(),
                                    screenName =   WebEngageScreenName.XO_COMMUNITY.screenName
                            )
                    )
                )
            }
        }
    }

    // After the anonymous check and a successful navigateByPostType, QuestionDetailsFragment opens
    // with the question id and the openAnswers flag. It uses the same parent-or-self choice and
    // animations as openPollDetail.
    override fun onAnswerRequested(
        questionsEntity: QuestionsResponse,
        openAnswers: Boolean
    ) {
        if (mPrefs.getUser() != null) {
            if (IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                UpdateAnonymousUserBottomsheet
                    .newInstance()
                    .show(fragmentManager ?: return, "AnonymousUser")
                return
            }
        }
        context?.let {
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    if (activity is BaseActivityCustomer) {
                        if (parentFragment != null &&  parentFragment is BaseFragmentCustomer) {
                            (parentFragment as? BaseFragmentCustomer)?.addFragment(
                                QuestionDetailsFragment.newInstance(
                                questionsEntity.questionId,
                                openAnswers
                            ),
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                        } else {
                            addFragment(
                                QuestionDetailsFragment.newInstance(questionsEntity.questionId, openAnswers),
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                        }
                    }
                }

                override fun onFailure() {

                }

            }, mPrefs, it, PostType.POPXO, childFragmentManager,
                function = createGoToCommunityFunction()
            )
        }
    }

    // Image versus text question is decided by whether imageUrl is blank. The slug is used as the
    // post id and imageUrl as the share image.
    override fun onQuestionShared(questionsEntity: QuestionsResponse) {
        if (mPrefs.getUser() != null) {
            if (IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                UpdateAnonymousUserBottomsheet
                    .newInstance()
                    .show(fragmentManager ?: return, "AnonymousUser")
                return
            }
        }
        context?.let {
            val shareData = ShareData(
                    analytics = ANALYTICS.COMMUNITY_XO,
                    widgetTitle = AnalyticsEventParams.TypeOfActionCommunityXoPost.SHARE.toString(),
                    widgetType =  (if (questionsEntity.imageUrl.isBlank().not()) AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_QUESTION
                                                else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_QUESTION).toString(),
                    productString = questionsEntity.slug.orEmpty(),
                    category = questionsEntity.categoryName
            )

            (activity as? BaseActivityCustomer)?.baseShareViewModel?.let {
                // Uses the same share path as sharePoll, typed XO_QUESTION, with the question text
                // as the message and the short URL as the link.
                it.prepareShare(
                    ShareType.XO_QUESTION,
                    ShareObject(
                            type = ShareType.XO_QUESTION,
                            data = shareData,
                            config = ShareBottomSheetConfig(
                                    imageUrlToLoad = questionsEntity.imageUrl,
                                    shareUrl = questionsEntity.urlShortnerResponse?.shortUrl.orEmpty(),
                                    shareMessage = questionsEntity.question.orEmpty(),
                                    screenName =   WebEngageScreenName.XO_COMMUNITY.screenName
                            )
                    )
                )
            }
        }
    }

    // After the anonymous check and a successful navigateByPostType, the action goes to the server
    // with a spinner showing. Only when completion runs is the local list changed (HIDE) or a
    // toast shown (REPORT).
    private fun performPollAction(item: PollItem, action: PollAction) {
        if (mPrefs.getUser() != null) {
            if (IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                UpdateAnonymousUserBottomsheet
                    .newInstance()
                    .show(fragmentManager ?: return, "AnonymousUser")
                return
            }
        }
        context?.let { context ->
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {

                    center_progress_view?.visibility = View.VISIBLE
                    viewModel.actionOnPoll(
                        pollId = item.id.orEmpty(),
                        action = action,
                        completion = {
                            center_progress_view?.visibility = View.GONE
                            when (action) {
                                PollAction.HIDE -> {
                                    removePoll(item)
                                }
                                PollAction.REPORT -> {
                                    // The toast uses the context captured by the outer let, so it
                                    // does not depend on the fragment still being attached.
                                    context.longToast(getString(R.string.reported_letting_us_know))
                                }
                            }
                        }
                    )
                }

                override fun onFailure() {

                }

            }, mPrefs, context, PostType.POPXO, childFragmentManager,
                function = createGoToCommunityFunction()
            )
        }
    }


    // Builds an updated poll locally instead of fetching it again. Example: the chosen option's
    // voteCount "4" becomes "5", totalVotes 10 becomes 11, and votedOptionId is set so the next
    // tap opens the details instead. A null count starts from 0; a count that is not a number
    // makes toInt throw.
    private fun applyVote(optionId: String, pollResponse: PollItem, optionPosition: Int) {
        // copy is shallow, and the options are changed in place and reused. So pollResponse's own
        // option objects show the new count too.
        val tempPoll = pollResponse.copy(
                pollOptions = pollResponse.pollOptions?.map { option ->
                    if (option.optionId == optionId) {
                        var votes = option.voteCount?.toInt() ?: 0
                        votes += 1
                        option.voteCount = votes.toString()
                    }
                    option
                },
                totalVotes = (pollResponse.totalVotes ?: 0) + 1,
                votedOptionId = optionId,
                shouldAnimate = true
        )

        // optionPosition is used as the index into polls, so it must be the poll's row position in
        // this list. An index outside the list throws.
        polls[optionPosition] = tempPoll
        pollsAdapter.submitList(polls)
        pollsAdapter.notifyItemChanged(optionPosition)

        // The poll text is trimmed before it is sent to analytics; a null text is sent as an empty
        // string.
        AdobeAnalytics.trackPollVote(pollResponse.pollText.orEmpty().trim())
    }

    // When the community host is a bottom-navigation screen, the drawer switches to that tab with
    // a "destinationtab" extra. Example: bottomTabs [Home, CommunityXoHostFragment] gives index 1.
    // An index of -1, from a missing entry or a null tab list, does nothing. Otherwise a
    // ContainerActivity opens for "questions" or "polls".
    private fun openTab(type: QuestionOrPollType) {

        if (App.isBottomNavScreen(CommunityXoHostFragment::class.java.simpleName)) {

            val index: Int =
                App.bottomTabs?.indexOfFirst { it == CommunityXoHostFragment::class.java.simpleName } ?: -1

            when (type) {
                QuestionOrPollType.QUESTION_TYPE -> {
                    if (index != -1) {
                        val bundle = Bundle()
                        bundle.putString("destinationtab", "questions")
                        (activity as? DrawerActivity)?.switchToTab(index, bundle)
                    }
                }
                QuestionOrPollType.POLL_TYPE -> {
                    if (index != -1) {
                        val bundle = Bundle()
                        bundle.putString("destinationtab", "polls")
                        (activity as? DrawerActivity)?.switchToTab(index, bundle)

                    }
                }
            }
        } else {
            when (type) {
                QuestionOrPollType.POLL_TYPE -> {
                        val handleType = "polls"
                        context?.let {
                            it.startActivity(
                                ContainerActivity.newIntent(
                                    it,
                                    null,
                                    handleType,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }
                }
                QuestionOrPollType.QUESTION_TYPE -> {
                        val handleType = "questions"
                        context?.let {
                            it.startActivity(
                                ContainerActivity.newIntent(
                                    it,
                                    null,
                                    handleType,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }
                }
            }
        }
    }
}
