/*
 * Runs a full-screen bottom sheet where the user builds a poll, either as text (a question plus
 * two to four typed options) or as images (a question plus two cropped pictures), picks a topic
 * and submits it through CreatePollViewModel. onViewCreated calls setupViews, which wires the
 * buttons, starts in text mode, binds the option list and asks for topics, then observeData
 * subscribes to the topic and poll-result LiveData. A picture is added in steps: a tap checks
 * storage permission, the picker returns under code 100 or 200, that code is kept in
 * pendingRequestCode and the image goes to the cropper, and the crop result under 203 fills the
 * matching URI. Submitting reads the values straight from the views, checks them, and calls the
 * ViewModel. On success the interactor is told and the sheet closes. pollOptions is shared with
 * optionAdapter, so every change to the list must be followed by the matching adapter
 * notification.
 */
package com.ixdaro.ecommerce.social.communityxo.createpoll

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.customview.ImageCropperActivity
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.deleteImageFile
import com.ixdaro.ecommerce.common.utility.getBitmapFromUri
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import com.ixdaro.ecommerce.common.utility.getStatusBarHeight
import com.ixdaro.ecommerce.common.utility.getTopMargin
import com.ixdaro.ecommerce.common.utility.hideSoftKeyboard
import com.ixdaro.ecommerce.common.utility.saveBitmapToFile
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragmentInteractor
import com.ixdaro.ecommerce.social.communityxo.QuestionOrPollType
import com.ixdaro.ecommerce.social.communityxo.askquestion.PostType
import com.ixdaro.ecommerce.social.communityxo.customview.CreateQuestionOrPollCustomView
import com.ixdaro.ecommerce.social.communityxo.customview.QuestionButtonCustomView
import com.ixdaro.ecommerce.social.communityxo.customview.QuestionButtonState
import com.ixdaro.ecommerce.social.communityxo.customview.TopicSelectedInteractor
import com.ixdaro.ecommerce.v2.popxo.CreateTextPollRequest
import com.ixdaro.ecommerce.v2.popxo.PollOptionRequest
import com.ixdaro.ecommerce.v2.popxo.TextPollItem
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

import java.io.File
import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * optionAdapter gets this fragment as its callback, and the topic picker gets it through
 * setTopicAdapter. The overrides removeOption, hideKeyboard and onTopicSelected are how option
 * rows and topic selection reach back here.
 */
class CreatePollFragment : BaseBottomSheetDialogFragment(), TextPollInteractor,
    TopicSelectedInteractor {

    /**
     * Read from the arguments in onCreate. It is told POLL_TYPE after a successful post; when it
     * is null, that notification is skipped and the sheet still closes.
     */
    private var interactor: CommunityXoFragmentInteractor? = null
    /**
     * Stays -1 until a topic is picked, and is passed unchanged to viewModel.getTopicTitle.
     */
    private var selectedTopicIndex = -1
    /**
     * These two codes serve both as picker request codes and as the key that decides which image
     * slot a cropped picture fills.
     */
    private val firstImageRequestCode = 100
    private val secondImageRequestCode = 200
    private var postType = PostType.TEXT_POST
    /**
     * Starts with two empty items, the minimum a text poll accepts. Adapter positions are indices
     * into this list, so notifyItemInserted and notifyItemRemoved must follow each change.
     */
    private var pollOptions = mutableListOf(TextPollItem(), TextPollItem())
    private val optionAdapter = TextPollAdapter(this)
    /**
     * Set only by handleImageResult. uploadImagePoll refuses to post unless both URIs are set.
     */
    private var firstImageUri: Uri? = null
    private var secondImageUri: Uri? = null
    /**
     * The crop result comes back under code 203 without saying which slot started it, so the
     * picker's code is kept here. handleImageResult treats any value other than the second code,
     * including the initial 0, as the first slot.
     */
    private var pendingRequestCode = 0

    /**
     * Built on first access, which happens in setupViews and observeData after the view exists.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CreatePollViewModel::class.java)
    }

    companion object {
        /**
         * Stores the interactor as a Parcelable under the same key that onCreate reads, so it
         * comes back with the fragment's arguments.
         */
        fun newInstance(xoFragmentInteractor: CommunityXoFragmentInteractor): CreatePollFragment {
            val fragment = CreatePollFragment()
            val bundle = Bundle()
            bundle.putParcelable("questionOrPollPosted", xoFragmentInteractor)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before the dialog is created, which is why it is done in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreen_BottomSheetDialogTheme)
        this.interactor = arguments?.getParcelable("questionOrPollPosted")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_poll, container, false)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * By onStart the dialog exists, so its design_bottom_sheet container can be found and sized.
     */
    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        val bottomSheet =
            (dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet) as ViewGroup)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The peek height is set close to the full screen so the sheet opens almost fully. For
        // example, a screen height of 2000 and a top margin of 100 give 1910.
        bottomSheetBehavior.peekHeight = getScreenHeight() - getTopMargin() + 10
        this.view?.minimumHeight = getScreenHeight() - getTopMargin() + 10
        requireView().findViewById<ConstraintLayout>(R.id.parentLayout).minHeight =
            getScreenHeight() - getStatusBarHeight(activity)
        // Runs on every onStart, so coming back to the sheet is tracked again.
        AdobeAnalytics.trackCreatePollScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // fetchTopicTitles was already called in setupViews. LiveData hands its latest value to a
        // new active observer, so a result that arrives early is still delivered.
        observeData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard while the view is still attached, before super tears the dialog down.
        hideKeyboard()
        super.onDismiss(dialog)
    }

    /**
     * Handles two stages. A picker result (100 or 200) starts the crop, and the crop result (203)
     * supplies the final image. Cancelled results or null intents change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                if (requestCode == firstImageRequestCode || requestCode == secondImageRequestCode) {
                    // Remembered here because the crop activity replies under 203, which carries
                    // no slot.
                    pendingRequestCode = requestCode
                    intent.data?.let {
                        startImageCrop(it)
                    }
                }
                // Crop
                when (requestCode) {
                    // Matches the request code passed in startImageCrop.
                    203 -> handleImageResult(intent)
                }

            } catch (e: IOException) {
                // An IOException is only printed; the slot keeps its earlier image.
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the placeholder for the slot and shows the picture in its ImageView. A code that
     * matches neither slot changes nothing.
     */
    private fun showSelectedImage(uri: Uri, requestCode: Int) {
        when {
            requestCode == firstImageRequestCode -> {
                requireView().findViewById<LinearLayout>(R.id.llImage1).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivFirstImage).setImageURI(uri)
            }

            requestCode == secondImageRequestCode -> {
                requireView().findViewById<LinearLayout>(R.id.llImage2).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivSecondImage).setImageURI(uri)
            }
        }
    }

    override fun onTopicSelected(index: Int) {
        selectedTopicIndex = index
    }

    /**
     * When four rows exist, the row at position 3 has its hint rewritten with the format argument
     * 3 before the item is removed.
     */
    override fun removeOption(position: Int) {
        if (pollOptions.size == 4) {
            val view = requireView().findViewById<RecyclerView>(R.id.rvTextPollOption)
            val layoutManager = view.layoutManager
            layoutManager?.findViewByPosition(3)?.findViewById<EditText>(R.id.etPollOption)?.hint =
                getString(R.string.option, 3)
        }
        pollOptions.removeAt(position)
        optionAdapter.notifyItemRemoved(position)
        // The add row shows only while there are three or fewer options, which caps the poll at
        // four.
        requireView().findViewById<LinearLayout>(R.id.llAddPollOption)
            .setVisible(pollOptions.size <= 3)
    }

    /**
     * Opens the cropper with guidelines, single-touch and a fixed 9:16 ratio. The result returns
     * to onActivityResult under 203.
     */
    private fun startImageCrop(uri: Uri) {
        val options = CropImageOptions()
        options.guidelines = CropImageView.Guidelines.ON
        options.multiTouchEnabled = false
        options.aspectRatioX = 9
        options.aspectRatioY = 16
        options.flipHorizontally = false
        val cropIntent = ImageCropperActivity.createIntent(
            context, "", uri.toString(), options
        )

        startActivityForResult(cropIntent, 203)
    }

    /**
     * Does nothing when the view or context is gone, for example after the fragment is detached.
     */
    override fun hideKeyboard() {
        val view = view
        if (view != null) {
            val context = context
            if (context != null) {
                context?.hideSoftKeyboard(view)
            }
        }
    }

    /**
     * Options are read from the EditTexts of laid-out rows, not from pollOptions. A row that
     * findViewByPosition does not return, or a blank row, is skipped. For example, rows "Yes", ""
     * and "No" give two options and pass the count check.
     */
    private fun submitTextPoll() {
        val view = requireView().findViewById<RecyclerView>(R.id.rvTextPollOption)
        val layoutManager = view.layoutManager
        val pollOptionRequestList = ArrayList<PollOptionRequest>()
        for (i in 0 until optionAdapter.itemCount) {
            val option = layoutManager?.findViewByPosition(i)?.findViewById<EditText>(R.id.etPollOption)
            if (option?.text.isNullOrBlank().not()) {
                pollOptionRequestList.add(PollOptionRequest(option?.text.toString()))
            }
        }
        // Posts only when the topic text, the question and at least two options are present.
        // Otherwise the first matching message below is shown.
        if (requireView().findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).text.isNullOrBlank().not()
            && requireView().findViewById<EditText>(R.id.etQuestion).text.isNullOrBlank().not()
            && pollOptionRequestList.size >= 2
        ) {
            // isPublic is the inverse of the anonymous checkbox, and the title is the raw question
            // text.
            viewModel.createTextPoll(
                CreateTextPollRequest(
                    mPrefs.vendorCode,
                    "IND",
                    viewModel.getTopicTitle(selectedTopicIndex),
                    isPublic = !requireView().findViewById<CheckBox>(R.id.cbAnonymously).isChecked,
                    options = pollOptionRequestList,
                    title = requireView().findViewById<EditText>(R.id.etQuestion).text.toString()
                )
            )
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).text.isNullOrBlank() && pollOptionRequestList.size < 2) {
            // When the topic is missing and there are also fewer than two options, one general
            // message replaces the two specific ones.
            context?.longToast(getString(R.string.poll_detail_missing))
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).text.isNullOrBlank()) {
            context?.longToast(getString(R.string.topic_not_selected_error))
        } else if (requireView().findViewById<EditText>(R.id.etQuestion).text.isNullOrBlank()) {
            context?.longToast(getString(R.string.poll_question_not_added))
        } else if (pollOptionRequestList.size < 2) {
            context?.longToast(getString(R.string.add_two_possible_answer))
        } else {
            context?.longToast(getString(R.string.poll_detail_missing))
        }
    }

    /**
     * A null status is ignored. LOADING shows the overlay and hides the keyboard. ERROR hides the
     * overlay and shows the message, or an empty text if none came. SUCCESS notifies the
     * interactor, tracks the trimmed question and closes the sheet.
     */
    private fun observePollResult() {
        viewModel.pollResult.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                null -> {}
                Result.Status.SUCCESS -> {
                    interactor?.selectQuestionOrPollType(QuestionOrPollType.POLL_TYPE)
                    hideLoading()
                    AdobeAnalytics.trackPollCreated(
                        requireView().findViewById<EditText>(R.id.etQuestion).text.toString()
                            .trim()
                    )
                    dismissSheet()
                }

                Result.Status.ERROR -> {
                    hideLoading()
                    context?.longToast(it.message ?: "")
                }

                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
            }
        })
    }

    /**
     * The layout manager and adapter must be set before refreshOptionCount hands the list to the
     * adapter.
     */
    private fun setupPollOptions() {
        val view = requireView().findViewById<RecyclerView>(R.id.rvTextPollOption)
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = optionAdapter
        refreshOptionCount()
        requireView().findViewById<LinearLayout>(R.id.llAddPollOption).setOnClickListener {
            // The new item gets the same true flag that refreshOptionCount gives when more than
            // two items exist. Its index is size - 1; for example, going from two items to three
            // inserts at 2.
            pollOptions.add(TextPollItem("", true))
            optionAdapter.notifyItemInserted(pollOptions.size - 1)
            requireView().findViewById<LinearLayout>(R.id.llAddPollOption).setVisible(pollOptions.size <= 3)
        }
    }

    /**
     * Topic titles are mapped in server order, and null data gives an empty list. The custom view
     * gets this fragment as listener, so a pick arrives in onTopicSelected.
     */
    private fun observeTopics() {
        viewModel.topicTitles.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                null -> {}
                Result.Status.SUCCESS -> {
                    hideLoading()
                    val topics =
                        it.data?.topics?.map { topic -> topic.title } ?: emptyList()
                    requireView().findViewById<CreateQuestionOrPollCustomView>(R.id.createPollCustomView)
                        .setTopicAdapter(topics, this)
                }

                Result.Status.ERROR -> {
                    hideLoading()
                    // ERROR hides the overlay and shows the message as a snackbar.
                    showSnackbarFromMessage(it.message)

                }

                Result.Status.LOADING -> {
                    showLoading()
                }
            }
        })
    }

    /**
     * Sets the initial screen in text mode. The placeholder and the image of each slot share one
     * listener, so tapping a chosen picture picks it again.
     */
    private fun setupViews() {
        requireView().findViewById<ImageView>(R.id.ivCloseBottomSheet)
            .setOnClickListener { dismissSheet() }
        requireView().findViewById<CreateQuestionOrPollCustomView>(R.id.createPollCustomView)
            .setTitle(getString(R.string.create_a_poll))
        requireView().findViewById<TextView>(R.id.tvTypeOfQuestion)
            .text = getString(R.string.create_type_of_poll)
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvTextQuestion)
            .setState(QuestionButtonState.SELECTED_STATE)
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvImageQuestion)
            .setState(QuestionButtonState.UNSELECTED_STATE)
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvTextQuestion)
            .setBtnText(getString(R.string.text_poll))
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvImageQuestion)
            .setBtnText(getString(R.string.image_poll))
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvTextQuestion).findViewById<Button>(R.id.customButton).setOnClickListener {
            showTextPoll()
        }
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvImageQuestion).findViewById<Button>(R.id.customButton).setOnClickListener {
            showImagePoll()
        }
        showTextPoll()
        //Select image
        requireView().findViewById<ImageView>(R.id.ivFirstImage)
            .setOnClickListener(firstImageClickListener)
        requireView().findViewById<LinearLayout>(R.id.llImage1)
            .setOnClickListener(firstImageClickListener)

        requireView().findViewById<ImageView>(R.id.ivSecondImage)
            .setOnClickListener(secondImageClickListener)
        requireView().findViewById<LinearLayout>(R.id.llImage2)
            .setOnClickListener(secondImageClickListener)

        setupPollOptions()
        // The topic request starts here; its LiveData is observed next in observeData.
        viewModel.fetchTopicTitles()
        // Which submit path runs depends on postType at tap time, as set by showTextPoll or
        // showImagePoll.
        requireView().findViewById<Button>(R.id.btnCreatePoll).setOnClickListener {
            when (postType) {
                PostType.TEXT_POST -> {
                    submitTextPoll()
                }

                PostType.IMAGE_POST -> {
                    uploadImagePoll()
                }
            }
        }
    }

    /**
     * A property initializer, so it is set during construction, well before setupViews attaches
     * it.
     */
    private val firstImageClickListener = View.OnClickListener {
        checkStoragePermission(firstImageRequestCode)
    }

    private val secondImageClickListener = View.OnClickListener {
        checkStoragePermission(secondImageRequestCode)
    }

    private fun observeData() {
        observeTopics()
        observePollResult()
    }

    /**
     * Only switches postType and which container is visible. Text typed in the other mode stays in
     * its hidden views.
     */
    private fun showImagePoll() {
        postType = PostType.IMAGE_POST
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvTextQuestion)
            .setState(QuestionButtonState.UNSELECTED_STATE)
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvImageQuestion)
            .setState(QuestionButtonState.SELECTED_STATE)
        requireView().findViewById<ConstraintLayout>(R.id.clImagePoll).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.clTextPoll).visibility = View.GONE
    }

    /**
     * Mirrors showImagePoll. It is also called from setupViews, so the sheet always opens in text
     * mode.
     */
    private fun showTextPoll() {
        postType = PostType.TEXT_POST
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvTextQuestion)
            .setState(QuestionButtonState.SELECTED_STATE)
        requireView().findViewById<QuestionButtonCustomView>(R.id.tvImageQuestion)
            .setState(QuestionButtonState.UNSELECTED_STATE)
        requireView().findViewById<ConstraintLayout>(R.id.clTextPoll).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.clImagePoll).visibility = View.GONE
    }

    /**
     * Rewrites every item keeping its first component. The flag becomes true when more than two
     * items exist and false otherwise, and the result is then pushed to the adapter. When called
     * from setupPollOptions with the initial two items, every flag is false.
     */
    private fun refreshOptionCount() {
        requireView().findViewById<LinearLayout>(R.id.llAddPollOption)
            .setVisible(pollOptions.size <= 3)
        if (pollOptions.size > 2) {
            val list = pollOptions.map {
                it.copy(it.component1(), true)
            }
            pollOptions.clear()
            pollOptions.addAll(list)
        } else {
            val list = pollOptions.map {
                it.copy(it.component1(), false)
            }
            pollOptions.clear()
            pollOptions.addAll(list)
        }
        optionAdapter.setItems(pollOptions)
    }

    /**
     * Runs in lifecycleScope because the bitmaps are written to files through suspending calls.
     * Both URIs are required before anything else is checked. The files go with a request whose
     * options are null, and topic and question are validated in that order.
     */
    private fun uploadImagePoll() {
        context?.let {
            lifecycleScope.launch {
                if (firstImageUri == null || secondImageUri == null) {
                    context?.longToast(getString(R.string.add_two_possible_answer))
                } else {
                    val firstBitmap = getBitmapFromUri(firstImageUri!!, it)
                    val secondBitmap = getBitmapFromUri(secondImageUri!!, it)
                    val imageFileList = listOf(
                        getFileRequestBody(firstBitmap),
                        getFileRequestBody(secondBitmap)
                    )
                    imageFileList.filterNotNull()
                    if (imageFileList.size == 2 && requireView().findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).text.isNullOrBlank()
                            .not()
                        && requireView().findViewById<EditText>(R.id.etQuestion).text.isNullOrBlank().not()
                    ) {
                        imageFileList.filterNotNull()
                        viewModel.createImagePoll(
                            imageFileList,
                            CreateTextPollRequest(
                                mPrefs.vendorCode,
                                "IND",
                                viewModel.getTopicTitle(selectedTopicIndex),
                                isPublic = !requireView().findViewById<CheckBox>(R.id.cbAnonymously).isChecked,
                                options = null,
                                title = requireView().findViewById<EditText>(R.id.etQuestion).text.toString()
                            )
                        )
                    } else if (requireView().findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).text.isNullOrBlank()) {
                        context?.longToast(getString(R.string.topic_not_selected_error))
                    } else if (requireView().findViewById<EditText>(R.id.etQuestion).text.isNullOrBlank()) {
                        context?.longToast(getString(R.string.poll_question_not_added))
                    } else {
                        imageFileList.filterNotNull()
                        if (imageFileList.size < 2) {
                            context?.longToast(getString(R.string.add_two_possible_answer))
                        } else {
                            context?.longToast(getString(R.string.poll_detail_missing))
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns bitmap saving into a suspend call. A child coroutine writes the file on the IO
     * dispatcher, then resumes with a File when the returned path is not blank. Otherwise it
     * deletes any file at a non-null path and resumes with null.
     */
    suspend fun getFileRequestBody(bitmap: Bitmap): File? = suspendCoroutine { continuation ->
        lifecycleScope.launch {
            val bitmapFileUrl = withContext(Dispatchers.IO) {
                saveBitmapToFile(bitmap)
            }
            if (bitmapFileUrl?.isNotBlank() == true) {
                continuation.resume(File(bitmapFileUrl))
            } else {
                bitmapFileUrl?.let { deleteImageFile(File(it)) }
                continuation.resume(null)
            }
        }
    }

    /**
     * Hides the full-screen progress overlay shared by the topic and poll observers.
     */
    private fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.progressBarParentLayout).visibility =
            View.GONE

    }

    /**
     * Shows the progress overlay while a topic or poll request is loading.
     */
    private fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.progressBarParentLayout).visibility =
            View.VISIBLE

    }

    /**
     * dismissAllowingStateLoss lets the sheet close even after its state is saved, for example
     * from an observer callback.
     */
    private fun dismissSheet() {
        hideKeyboard()
        dismissAllowingStateLoss()
    }

    /**
     * Opens a chooser for any image type with a localized title. The pick returns to
     * onActivityResult under the given slot code.
     */
    private fun launchImagePicker(requestCode: Int) {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, mPrefs.getLocalizedString("selectPicture", R.string.select_picture)), requestCode)
    }

    /**
     * If read permission is missing, it requests both storage permissions under 201 and does not
     * open the picker in that call. The picker opens directly only when permission is already
     * granted.
     */
    private fun checkStoragePermission(requestCode: Int) {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                201
            )
        } else {
            launchImagePicker(requestCode)
        }
    }

    /**
     * Only a non-empty IMAGE_URI extra is used. The slot is chosen by pendingRequestCode, and a
     * new crop replaces that slot's earlier URI and picture.
     */
    private fun handleImageResult(data: Intent) {

        when {
            data.getStringExtra("IMAGE_URI")?.isNotEmpty() ?: false -> {
                data.getStringExtra("IMAGE_URI")?.let {
                    if (pendingRequestCode == secondImageRequestCode) {
                        secondImageUri = Uri.parse(it)
                        showSelectedImage(Uri.parse(it), secondImageRequestCode)
                    } else {
                        firstImageUri = Uri.parse(it)
                        showSelectedImage(Uri.parse(it), firstImageRequestCode)
                    }

                }
            }
        }
    }

}
