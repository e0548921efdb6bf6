/*
 * Shows one answer with its replies in a single list, and lets the user reply to that answer or
 * like it. The answer arrives in the fragment arguments, and a local copy of it is drawn by the
 * header adapter at the top of a ConcatAdapter. Replies are loaded from the view model page by
 * page, and the first non-empty page also adds a placeholder header and the replies adapter.
 * Posting and liking first go through CommunityFragment.navigateByPostType, and only its onSuccess
 * callback calls the view model. Results come back as LiveData statuses that toggle the progress
 * view, update the local answer copy, redraw the header and report the change through the
 * passed-in interactor.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.EndlessRecyclerViewScrollListener
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.createDialog
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.PostType
import com.ixdaro.ecommerce.social.askforhelp.AskForHelpFragment
import com.ixdaro.ecommerce.social.communityxo.questiondetails.AnswerPlaceholderHeaderAdapter
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsFragment
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.ask_for_help_dialog.*
import kotlinx.android.synthetic.main.fragment_question_details.*

import javax.inject.Inject

/**
 * Acts as the header adapter's interactor, so like taps on the drawn answer come back to
 * onLikeToggled here.
 */
class AnswerDetailsFragment : BaseFragmentCustomer(), AnswerHeaderAdapter.AnswerHeaderInteractor {

    @Inject
    lateinit var mImageLoader: ImageLoaderGlide

    /**
     * Taken from the answer itself and used as the id for loading replies, posting a reply and
     * liking; when it is null or blank, no replies are requested.
     */
    private var questionId: String? = null
    /**
     * Local copy of the answer; like and reply results replace it with a modified copy, and that
     * copy is then redrawn in the header and sent to likedAnswerInteractor.
     */
    private var answerResponse: QuestionsResponse? = null
    private var likedAnswerInteractor: UserLikedAnswer? = null
    /**
     * Offset sent with each replies request; it grows by 10 on every successful load, so the
     * requests go 0, 10, 20 and so on.
     */
    private var page: Int = 0
    /**
     * Built in setupAskForHelpDialog during onViewCreated, before the submit observer that shows
     * it is registered.
     */
    private lateinit var askForHelpDialog: Dialog

    private val viewModel: AnswerDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AnswerDetailsViewModel::class.java)

    }

    private val answerHeaderAdapter: AnswerHeaderAdapter by lazy {
        AnswerHeaderAdapter(mImageLoader, this)
    }
    private val answerRepliesAdapter: AnswerRepliesAdapter by lazy {
        AnswerRepliesAdapter(mImageLoader)
    }

    /**
     * Starts true so that endless scrolling cannot ask for another page before the first response
     * has arrived; the answers observer then keeps it in step with the LOADING, SUCCESS and ERROR
     * statuses.
     */
    private var isLoading = true
    /**
     * Stays true until the first non-empty page arrives, so the placeholder header and the replies
     * adapter are added to the list only once.
     */
    private var showPlaceholder = true
    /**
     * Holds the header adapter first, and on the first non-empty page also the placeholder header
     * and then the replies.
     */
    private val concatAdapter = ConcatAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before the lazy adapters are first touched, because both read
        // mImageLoader.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones written by newInstance.
        answerResponse = arguments?.getParcelable("answerResponse")
        questionId = answerResponse?.questionId
        likedAnswerInteractor = arguments?.getParcelable("isLikedInteractor")
        arguments?.getInt("position", -1)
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
        // The recycler and the ask-for-help dialog are set up before the header is drawn and the
        // observers are registered, since the observers rely on both.
        setupRecyclerView()
        setupViews()
        updateHeader()
        loadAnswers()
        setupObservers()
    }
    private fun setupViews() {
        setupAskForHelpDialog()
        context?.let { context ->
            rv_question_answers_list.addItemDecoration(
                DividerItemDecoration(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.divider_pale_grey_3dp
                    )
                )
            )
        }
        iv_send_icon.setOnClickListener {
            postAnswer()
        }

        setupEditText()
    }

    private fun setupObservers() {
        observeSubmitResult()
        observeReplies()
        observeLikeResult()
    }

    private fun showKeyboard() {
        val inputMethodManager =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks the input method to open the soft keyboard for the answer box.
        inputMethodManager.showSoftInput(et_type_answer, 0)
    }

    private fun loadAnswers() {
        if (!questionId.isNullOrBlank())
            // The current page value is passed as the offset; the blank check above keeps the
            // empty fallback from being sent.
            viewModel.loadAnswers(questionId ?: "", page)
    }

    private fun updateLikedAnswer() {
        answerResponse?.let {
            likedAnswerInteractor?.onAnswerLiked(it)
        }
    }

    private fun setupEditText() {
        // The post-anonymously option is shown only while the answer box has focus.
        et_type_answer.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ll_post_anonymous.visibility = View.VISIBLE
            } else {
                ll_post_anonymous.visibility = View.GONE
            }
        }

        et_type_answer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send icon's selected state follows whether any text has been typed.
                if (s != null && s.isNotEmpty()) {
                    iv_send_icon.isSelected = true
                    Logger.d("on Text changed $s")
                } else {
                    iv_send_icon.isSelected = false
                }

            }
        })

        // When the screen is opened to write an answer, the answer box gets focus and the keyboard
        // is opened straight away.
        if (arguments?.getBoolean("isAnswer") == true) {
            et_type_answer.requestFocus()
            showKeyboard()
        }
    }

    private fun incrementAnswerCount() {
        // A missing count is read as 0, so the new count becomes 1; a count of 4 becomes 5.
        answerResponse =
            answerResponse?.copy(answerCount = (answerResponse?.answerCount?.toInt() ?: 0) + 1)
        updateHeader()
        updateLikedAnswer()
    }

    private fun postAnswer() {
        // A stored user who counts as anonymous gets the bottom sheet asking them to update their
        // account instead of posting.
        if (mPrefs.getUser() != null && IxdaRoUtility.isAnonymousUser(
                mPrefs.getUser()?.userId,
                mPrefs
            )
        ) {
            val updateAnonymousUserBottomSheetFragment = UpdateAnonymousUserBottomsheet.newInstance()
            fragmentManager?.let { updateAnonymousUserBottomSheetFragment.show(it, "AnonymousUser") }
        } else {
            context?.let { context ->
                CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                    override fun onSuccess() {
                        // The text is checked only inside the callback, so a blank answer shows
                        // the missing-detail toast instead of sending a request.
                        if (!et_type_answer.text.isNullOrBlank()) {
                            val questId = questionId ?: ""
                            val type = QuestionDetailsFragment.AnswerType.ANSWER.type
                            val text = et_type_answer.text.toString()
                            val isAnonymous = cb_post_anonymously.isChecked
                            val countryCode = mPrefs.countryCode
                            val vendorCode = mPrefs.vendorCode
                            viewModel.postAnswer(
                                PostAnswerRequest(
                                    text,
                                    countryCode,
                                    questId,
                                    type,
                                    isAnonymous,
                                    vendorCode
                                )
                            )
                        } else {
                            this@AnswerDetailsFragment.context?.longToast(getString(R.string.question_detail_missing))
                        }
                    }

                    override fun onFailure() {

                    }
                }, mPrefs, context, PostType.POPXO, fragmentManager, getContext()?.getString(R.string.close_dialog) ?: "", null)
            }

        }
    }

    private fun clearAnswerText() {
        et_type_answer.setText("")
    }

    private fun observeReplies(){
        viewModel.answers.observe(viewLifecycleOwner, { result ->
            when(result?.status){
                Result.Status.SUCCESS -> {
                    isLoading = false
                    progress_view.visibility = View.GONE
                    // offset for the next page request
                    page += 10
                    // The placeholder and replies adapters are added after the header only once
                    // there is at least one reply, so an empty first page leaves just the header.
                    if(showPlaceholder && !result.data.isNullOrEmpty()) {
                        showPlaceholder = false
                        concatAdapter.addAdapter(AnswerPlaceholderHeaderAdapter(mPrefs))
                        concatAdapter.addAdapter(answerRepliesAdapter)
                    }
                    // A null data list is passed on as an empty list.
                    answerRepliesAdapter.setItems(result?.data ?: listOf())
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
        // Builds the ask-for-help dialog from its layout; its two buttons either open
        // AskForHelpFragment in a container activity or just dismiss the dialog.
        askForHelpDialog = createDialog(
            context!!,
            R.layout.ask_for_help_dialog,
            false,
            true
        )
        askForHelpDialog.speakToSomeone.setOnClickListener {
            startActivity(
                ContainerActivity.createFragmentNameIntent(
                    context!!,
                    AskForHelpFragment::class.java.name
                )
            )
            askForHelpDialog.dismiss()
        }
        askForHelpDialog.noThanks.setOnClickListener {
            askForHelpDialog.dismiss()
        }
    }

    private fun observeLikeResult() {
        viewModel.likeResult.observe(viewLifecycleOwner, {
            when(it?.status) {
                Result.Status.SUCCESS -> {
                    progress_view.visibility = View.GONE
                    val isLiked = answerResponse?.isLiked ?: false
                    val likesCount = answerResponse?.likeCount ?: 0
                    // The like state and count are flipped from the local copy: an unliked answer
                    // with 5 likes becomes liked with 6, and a liked one with 5 becomes unliked
                    // with 4.
                    val newLikesCount = if (!isLiked) likesCount + 1 else likesCount - 1
                    answerResponse = answerResponse?.copy(isLiked = !isLiked, likeCount = newLikesCount)
                    updateHeader()
                    updateLikedAnswer()
                }
                Result.Status.ERROR -> {
                    progress_view.visibility = View.GONE
                    showSnackbarBase(it?.message)
                }
                Result.Status.LOADING -> {
                    progress_view.visibility = View.VISIBLE
                }
                null -> {}
            }
        })
    }
    private fun updateHeader() {
        // The header always gets a one-item list holding the current answer copy.
        answerHeaderAdapter.setItems(listOf(this.answerResponse))
    }

    private fun observeSubmitResult() {
        viewModel.postAnswerResult.observe(viewLifecycleOwner, {
            when(it?.status) {
                Result.Status.SUCCESS -> {
                    progress_view.visibility = View.GONE
                    // When the server asks for help, only the dialog is shown; the typed text
                    // stays in the box and the answer count does not change.
                    if (it?.data?.shouldAskForHelp == true) {
                        askForHelpDialog.show()
                    } else {
                        clearAnswerText()
                        refreshData()
                        it?.data?.question?.let { question ->
                            viewModel.insertAnswer(question)
                        }
                        incrementAnswerCount()
                    }
                }
                Result.Status.ERROR -> {
                    progress_view.visibility = View.GONE
                    showSnackbarBase(it?.message)
                }
                Result.Status.LOADING -> {
                    progress_view.visibility = View.VISIBLE
                }
                null -> {}
            }
        })

    }



    private fun setupRecyclerView() {
        // The header adapter is added first, so it always stays at the top of the list.
        concatAdapter.addAdapter(answerHeaderAdapter)
        val layoutManager = LinearLayoutManager(context)
        rv_question_answers_list?.layoutManager = layoutManager
        rv_question_answers_list?.adapter = concatAdapter
        rv_question_answers_list?.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // The listener's page argument is not used; the next request takes the fragment's
                // own page offset, and it is skipped while a load is in progress.
                if(!isLoading) {
                    loadAnswers()
                }
            }
        })
    }

    override fun onLikeToggled(isLiked: Boolean) {
        // The request carries only the question id and the answer type; the flipped like state and
        // count are applied only when likeResult reports SUCCESS.
        context?.let { it ->
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    val type = QuestionDetailsFragment.AnswerType.ANSWER.type
                    viewModel.likePost(type, questionId ?: "")
                }

                override fun onFailure() {

                }
            }, mPrefs, it, PostType.POPXO, fragmentManager, getContext()?.getString(R.string.close_dialog) ?: "", null)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Bundles the answer, whether to open answer entry at once, the position and the like
         * interactor, under the keys that onCreate reads.
         */
        fun newInstance(
            answerResponse: QuestionsResponse,
            isAnswer: Boolean,
            position: Int,
            interactor: UserLikedAnswer
        ): AnswerDetailsFragment {
            val args = Bundle().apply {
                putParcelable("answerResponse", answerResponse)
                putBoolean("isAnswer", isAnswer)
                putInt("position", position)
                putParcelable("isLikedInteractor", interactor)
            }
            return AnswerDetailsFragment().apply {
                this.arguments = args
            }
        }
    }
}
