/*
 * Shows one community question with a paged list of its answers, and lets the user post an answer,
 * like the question or an answer, share the question and open an answer's details. onCreate
 * fetches the question by slug from the arguments. When the question arrives, its id and slugs are
 * stored and the first page of answers is requested; scrolling requests further pages. Posts and
 * likes are sent only through the success callback of CommunityFragment.navigateByPostType, and
 * their LiveData results update the header or the view model's answer list. onViewCreated builds
 * the list and views before registering observers, because observers read the dialog and adapters
 * those steps create.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.AnalyticsEventParams
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.EndlessRecyclerViewScrollListener
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.createDialog
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.PostType
import com.ixdaro.ecommerce.social.WebEngageScreenName
import com.ixdaro.ecommerce.social.askforhelp.AskForHelpFragment
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsFragment
import com.ixdaro.ecommerce.social.communityxo.answerdetails.UserLikedAnswer
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_question_details.*
import javax.inject.Inject

class QuestionDetailsFragment : BaseFragmentCustomer(), QuestionHeaderAdapter.QuestionHeaderInteractor,
    QuestionAnswersAdapter.QuestionAnswerInteractor {

    /**
     * The type strings are sent to the view model with each load, post and like. Like results are
     * routed by comparing their first value to ANSWER.type.
     */
    @Keep
    enum class AnswerType(val type: String) {
        QUESTION("question"),
        ANSWER("answer")
    }

    @Inject
    lateinit var mImageLoader: ImageLoaderGlide

    /**
     * Starts as the slug from the arguments and is replaced by the loaded question's own slug, or
     * "" when that is null.
     */
    private var questionSlug: String? = null
    private var postSlug: String? = null
    private var questionId: String? = null
    private var isImageQuestion = false
    /**
     * Offset passed to loadAnswers. It grows by 10 on each successful load, so requests go 0, 10,
     * 20 and so on.
     */
    private var page = 0
    /**
     * Single source for the header row. It is replaced by copies when a like or a posted answer
     * changes it.
     */
    private var question: QuestionsResponse? = null // To store the question and update when a answer has been added
    /**
     * Created in setupViews and shown by the post-result observer, so observers must be registered
     * after setupViews.
     */
    private lateinit var askForHelpDialog: Dialog
    private var pageName: String? = null

    private val viewModel: QuestionDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(QuestionDetailsViewModel::class.java)
    }

    private val headerAdapter: QuestionHeaderAdapter by lazy {
        QuestionHeaderAdapter(mImageLoader, this)
    }

    private val answersAdapter: QuestionAnswersAdapter by lazy {
        QuestionAnswersAdapter(mImageLoader, this)
    }

    /**
     * Always holds the header first. The placeholder header and the answers adapter are appended
     * behind it once answers exist.
     */
    private val concatAdapter = ConcatAdapter()

    /**
     * Becomes false after the first non-empty answer page, so the two extra adapters are appended
     * only once.
     */
    private var showAnswerPlaceholder = true

    private fun setupRecyclerView() {
        concatAdapter.addAdapter(headerAdapter)
        val linearLayoutManager = LinearLayoutManager(context)
        // The listener's own page argument is ignored; fetchAnswers uses the fragment's page
        // offset instead.
        rv_question_answers_list?.addOnScrollListener(object : EndlessRecyclerViewScrollListener(
            linearLayoutManager
        ) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView?
            ) {
                // Blocks a second request while one is pending. isLoading starts true, so
                // scrolling cannot load before the first answer result arrives.
                if (!isLoading) {
                    fetchAnswers()
                }
            }
        })
        rv_question_answers_list?.layoutManager = linearLayoutManager
        rv_question_answers_list?.adapter = concatAdapter
    }

    private fun setupViews() {
        context?.let { ctx ->
            rv_question_answers_list.addItemDecoration(
                DividerItemDecoration(
                    ContextCompat.getDrawable(ctx, R.drawable.divider_pale_grey_3dp)
                )
            )
        }

        iv_send_icon.setOnClickListener {
            postAnswer()
        }

        setupAnswerInput()
        setupAskForHelpDialog()
    }

    private fun observeData() {
        observeQuestion()
        observePostResult()
        observeAnswers()
        observeAnswerEvents()
    }

    private fun fetchAnswers() {
        // Does nothing until the question has loaded and set questionId. The `!!` is needed
        // because a var property cannot be smart-cast.
        if (!questionId.isNullOrBlank()) {
            viewModel.loadAnswers(
                AnswerType.QUESTION.type,
                questionId!!,
                page
            )
        }
    }

    private fun showKeyboard() {
        val mgr =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Called only when the "isAnswer" argument is true, right after the answer field requests
        // focus.
        mgr.showSoftInput(et_type_answer, 0)
    }

    private fun setupAnswerInput() {
        // The post-anonymously row is visible only while the answer field has focus.
        et_type_answer.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ll_post_anonymous.visibility = View.VISIBLE
            } else {
                ll_post_anonymous.visibility = View.GONE
            }
        }
        et_type_answer.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send icon is shown as selected for any non-empty text. Clearing the field to
                // "" deselects it.
                if (s?.isNotEmpty() == true) {
                    iv_send_icon.isSelected = true
                    Logger.d("on Text changed $s")
                } else {
                    iv_send_icon.isSelected = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The "isAnswer" flag is set by newInstance. It opens the screen ready to type.
        if (arguments?.getBoolean("isAnswer") == true) {
            et_type_answer.requestFocus()
            showKeyboard()
        }
    }

    private fun incrementAnswerCount() {
        // A null count counts as 0, so null becomes 1 and 4 becomes 5. If no question is loaded,
        // the copy stays null and the header receives a one-item list holding null.
        val ans = question?.ans ?: 0
        question = question?.copy(ans = ans + 1)
        updateHeader()
    }

    private fun postAnswer() {
        // Users the utility treats as anonymous get the update bottom sheet, and nothing is
        // posted.
        if (mPrefs.getUser() != null && IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.name, mPrefs)) {
            val bottomSheet = UpdateAnonymousUserBottomsheet.newInstance()
            fragmentManager?.let { bottomSheet.show(it, "AnonymousUser") }
            return
        }

        context?.let { ctx ->
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    // The text is read when the callback fires. Text that is empty or only spaces
                    // shows a toast instead of a request.
                    if (et_type_answer.text?.isNotBlank() == true) {

                        // Before the question loads, questionId and postSlug are sent as "".
                        viewModel.postAnswer(
                            PostAnswerRequest(
                                body = et_type_answer.text.toString(),
                                country = mPrefs.countryCode,
                                questionId = questionId ?: "",
                                type = AnswerType.QUESTION.type,
                                isAnonymous = cb_post_anonymously.isChecked,
                                vendor_code = mPrefs.vendorCode
                            ),
                            postSlug ?: ""
                        )
                    } else {
                        context?.longToast(getString(R.string.answer_detail_missing))
                    }
                }

                override fun onFailure() {}
            }, mPrefs, ctx, PostType.POPXO, fragmentManager, context?.getString(R.string.close_dialog) ?: "", null)
        }
    }

    private fun clearAnswerInput() {
        et_type_answer.setText("")
    }

    /**
     * Shared with the scroll listener. It is true while an answer page is loading.
     */
    private var isLoading = true
    private fun observeAnswers() {
        viewModel.questionsList.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                Result.Status.SUCCESS -> {
                    isLoading = false
                    progress_view.visibility = View.GONE
                    page += 10
                    // Only the first non-empty page appends the placeholder header and the answers
                    // adapter. Until then, only the question header is shown.
                    if (showAnswerPlaceholder && it.data?.isNotEmpty() == true) {
                        showAnswerPlaceholder = false
                        concatAdapter.addAdapter(
                            AnswerPlaceholderHeaderAdapter(
                                mPrefs
                            )
                        )
                        concatAdapter.addAdapter(answersAdapter)
                    }
                    // Hands the view model's list to the adapter as given. A null list becomes
                    // empty.
                    answersAdapter.setItems(it.data ?: listOf())
                }
                Result.Status.ERROR -> {
                    isLoading = false
                    progress_view.visibility = View.GONE
                }
                Result.Status.LOADING -> {
                    isLoading = true
                    progress_view.visibility = View.VISIBLE
                }
                null -> {}
            }
        })
    }

    private fun setupAskForHelpDialog() {
        // speakToSomeone opens AskForHelpFragment in ContainerActivity, then dismisses the dialog.
        // noThanks only dismisses it.
        askForHelpDialog =
            createDialog(context!!, R.layout.ask_for_help_dialog, false, true)
        askForHelpDialog.findViewById<TextView>(R.id.speakToSomeone)
            .setOnClickListener {
                startActivity(
                    ContainerActivity.newFragmentIntent(
                        context!!,
                        AskForHelpFragment::class.java.name
                    )
                )
                askForHelpDialog.dismiss()
            }
        askForHelpDialog.findViewById<TextView>(R.id.noThanks).setOnClickListener {
            askForHelpDialog.dismiss()
        }
    }

    private fun observeAnswerEvents() {
        // Each successful result carries a pair of a type string and the liked item. Answer likes
        // go to updateLikeOnServer, question likes to updateLikeLocally. Other statuses are
        // ignored.
        viewModel.likeResult.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                Result.Status.SUCCESS -> {
                    it.data?.let { pair ->
                        if (pair.first == AnswerType.ANSWER.type) {
                            updateLikeOnServer(pair.second)
                        } else {
                            updateLikeLocally(pair.second)
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    private fun updateHeader() {
        // The header adapter always receives exactly one item.
        headerAdapter.setItems(listOf(question))
    }

    private fun updateLikeOnServer(response: QuestionsResponse) {
        // Flips the liked state and adjusts the count, never going below 0. For example, unliked
        // with 5 gives liked with 6, and liked with 0 gives unliked with 0. The changed answer
        // goes back to the view model's list.
        val isLiked = !response.isLikedByUser()
        val count = if (isLiked) {
            (response.likesCount ?: 0) + 1
        } else {
            if ((response.likesCount ?: 0) >= 1) {
                (response.likesCount ?: 0) - 1
            } else {
                0
            }
        }
        viewModel.updateAnswer(response.copy(isLiked = isLiked, likesCount = count))
    }

    private fun updateLikeLocally(response: QuestionsResponse) {
        // Uses the same count arithmetic as updateLikeOnServer, but stores the result as the
        // question and redraws the header. The answer list is not touched.
        val isLiked = !response.isLikedByUser()
        val count = if (isLiked) {
            (response.likesCount ?: 0) + 1
        } else {
            if ((response.likesCount ?: 0) >= 1) {
                (response.likesCount ?: 0) - 1
            } else {
                0
            }
        }
        question = response.copy(isLiked = isLiked, likesCount = count)
        updateHeader()
    }

    private fun observePostResult() {
        viewModel.genericResult.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                Result.Status.SUCCESS -> {
                    progress_view.visibility = View.GONE
                    // When the response asks for help, only the dialog is shown; the typed text
                    // and the answer count stay as they are.
                    if (it.data?.showAskForHelp == true) {
                        askForHelpDialog.show()
                    } else {
                        hideKeyboard()
                        // On a normal post, the keyboard is hidden and the trimmed page name is
                        // tracked. The input is then cleared, the new answer is inserted, and the
                        // header count is raised by one.
                        AdobeAnalytics.trackAnswerPosted(
                            (pageName ?: "").trim()
                        )
                        clearAnswerInput()
                        it.data?.answer?.let { answer -> viewModel.insertAnswer(answer) }
                        incrementAnswerCount()
                    }
                }
                Result.Status.ERROR -> {
                    progress_view.visibility = View.GONE
                    showSnackbarBase(it.message)
                }
                Result.Status.LOADING -> {
                    progress_view.visibility = View.VISIBLE
                }
                null -> {}
            }
        })
    }

    private fun observeQuestion() {
        // The id and slugs are stored before fetchAnswers runs, because fetchAnswers reads
        // questionId. The question is then stored and the header redrawn.
        viewModel.questionResource.observe(viewLifecycleOwner, Observer<Resource<QuestionsResponse>> {
            when (it?.status) {
                Status.SUCCESS -> {
                    progress_view.visibility = View.GONE
                    questionId = it.data?.id
                    pageName = it.data?.title
                    questionSlug = it.data?.slug ?: ""
                    postSlug = it.data?.postSlug
                    // True when the question has a non-empty imageUrl. It picks the analytics type
                    // and is passed with question likes.
                    isImageQuestion = !it.data?.imageUrl.isNullOrEmpty()
                    fetchAnswers()
                    WebEngageAnalytics.trackQuestionViewed(
                        if (isImageQuestion) AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_QUESTION else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_QUESTION,
                        questionSlug ?: "",
                        postSlug ?: ""
                    )
                    question = it.data
                    updateHeader()
                }
                Status.ERROR -> {
                    progress_view.visibility = View.GONE
                    showSnackbarBase(it.message)
                }
                Status.LOADING -> {
                    progress_view.visibility = View.VISIBLE
                }
                else -> {}
            }
        })
    }

    override fun onImageClicked(imageUrl: String) {
        context?.let {
            // The carousel is opened with "" as its second argument and the clicked image URL.
            startActivity(ImageCarouselActivity.newIntent(it, "", imageUrl))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects mImageLoader here, before the lazily created adapters read it in
        // setupRecyclerView.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default gives "" when the key is missing. The slug is null only when
        // there are no arguments, and then no fetch is made.
        questionSlug = arguments?.getString("questionSlug", "")
        // The fetch starts before the view exists. Its result is handled by the observer
        // registered later in onViewCreated.
        questionSlug?.let { viewModel.fetchQuestion(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_question_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header adapter and layout are attached first. setupViews then creates the dialog,
        // and only after that are the observers registered.
        setupRecyclerView()
        setupViews()
        observeData()
    }

    override fun onQuestionLikeClicked(postResponse: QuestionsResponse) {
        context?.let { ctx ->
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    // Question likes pass the image flag; answer likes below always pass false.
                    viewModel.likePost(AnswerType.QUESTION.type, postResponse, isImageQuestion, postSlug ?: "")
                }

                override fun onFailure() {}
            }, mPrefs, ctx, PostType.POPXO, fragmentManager, context?.getString(R.string.close_dialog) ?: "", null)
        }
    }

    override fun onAnswerLikeClicked(postResponse: QuestionsResponse) {
        context?.let { ctx ->
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    viewModel.likePost(AnswerType.ANSWER.type, postResponse, false, postSlug ?: "")
                }

                override fun onFailure() {}
            }, mPrefs, ctx, PostType.POPXO, fragmentManager, context?.getString(R.string.close_dialog) ?: "", null)
        }
    }

    /**
     * Does nothing unless the host activity is a BaseActivityCustomer. The slug is the question id
     * as text, or "", and the share URL may be null.
     */
    override fun onShareClicked(questionResponse: QuestionsResponse) {
        (activity as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(
            type = ShareType.XO_QUESTION, dataValue = ShareObject(
                type = ShareType.XO_QUESTION,
                config = (ShareBottomSheetConfig(
                    shareUrl = questionResponse.urlShortnerResponse?.shortUrl,
                    slug = questionResponse.id?.toString() ?: "",
                    imageUrlToLoad = questionResponse.imageUrl ?: "",
                    screenName = WebEngageScreenName.XO_COMMUNITY.screenName
                ))
            )
        )
    }

    /**
     * Passed to AnswerDetailsFragment so that a like made there updates this screen's answer list
     * through the view model.
     */
    private val interactor = object : UserLikedAnswer {
        override fun onAnswerLiked(answerResponse: QuestionsResponse) {
            viewModel.updateAnswer(answerResponse)
        }

        override fun describeContents(): Int = 0

        // Writes nothing, so a parceled copy carries no state.
        override fun writeToParcel(parcel: Parcel, flags: Int) {}
    }

    override fun onAnswerAction(answer: QuestionsResponse, isImageQuestion: Boolean, position: Int) {
        // Opens the answer's details with slide animations, passing along the answer, its image
        // flag, its position and the like callback.
        addFragment(
            AnswerDetailsFragment.newInstance(answer, isImageQuestion, position, interactor),
            true,
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
    }

    companion object {
        /**
         * Stores the "questionSlug" and "isAnswer" arguments under the keys that onCreate and
         * setupAnswerInput read.
         */
        fun newInstance(questionSlug: String?, isAnswer: Boolean): QuestionDetailsFragment {
            val args = Bundle()
            args.putString("questionSlug", questionSlug)
            args.putBoolean("isAnswer", isAnswer)

            val fragment = QuestionDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
