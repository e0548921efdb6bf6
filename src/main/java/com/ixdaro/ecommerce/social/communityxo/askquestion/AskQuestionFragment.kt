/*
 * Runs a full-screen bottom sheet where the user picks a topic, writes a question and posts it
 * either as text or with an image. setupViews wires the buttons and asks the view model for
 * topics, and observeViewModel then follows three LiveData streams: topics fill the topic picker,
 * tags lead to sendQuestion, and the post result closes the sheet and notifies the interactor
 * passed in through newInstance. A text post goes straight to sendQuestion. An image post is
 * picked, sent through the cropper under request code 203, saved as a file and uploaded. imageUri,
 * postType and topicIndex hold the user's choices between these steps.
 */
package com.ixdaro.ecommerce.social.communityxo.askquestion

import android.graphics.Bitmap
import com.ixdaro.ecommerce.common.utility.deleteFile
import com.ixdaro.ecommerce.common.utility.saveBitmapToFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.customview.ImageCropperActivity
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import com.ixdaro.ecommerce.common.utility.getTopMargin
import com.ixdaro.ecommerce.common.utility.getStatusBarHeight
import com.ixdaro.ecommerce.common.utility.bitmapToFile
import com.ixdaro.ecommerce.common.utility.uriToBitmap
import com.ixdaro.ecommerce.common.utility.uriToBytes
import com.ixdaro.ecommerce.common.utility.hideSoftKeyboard
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragmentInteractor
import com.ixdaro.ecommerce.social.communityxo.QuestionOrPollType
import com.ixdaro.ecommerce.social.communityxo.customview.QuestionButtonState
import com.ixdaro.ecommerce.social.communityxo.customview.TopicSelectedInteractor
import com.ixdaro.ecommerce.v2.popxo.PostQuestionRequest
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import kotlinx.android.synthetic.main.fragment_ask_question.*
import java.io.IOException

// Saves the bitmap off the main thread; resumes with the saved file, or null when saving failed.
suspend fun getFileRequestBody(
    scope: CoroutineScope,
    bitmapImage: Bitmap
): File? {

    return suspendCoroutine { cont ->
        scope.launch {
            val filePath = withContext(Dispatchers.IO) {
                saveBitmapToFile(bitmapImage)
            }
            // A blank path counts as a failure, the same as null, so the caller gets null.
            if (!filePath.isNullOrBlank()) {
                val imgFile = File(filePath)
                cont.resume(imgFile)
            } else {
                deleteFile(File(filePath ?: ""))
                cont.resume(null)
            }
        }
    }
}



class AskQuestionFragment : BaseBottomSheetDialogFragment(), TopicSelectedInteractor {
    private var imageUri: Uri? = null
    private var postType = PostType.TEXT_POST
    /**
     * Stays -1 until onTopicSelected reports a position; sendQuestion passes it to getTopicTitle
     * either way.
     */
    private var topicIndex: Int = -1
    private var interactor : CommunityXoFragmentInteractor? = null
    /**
     * Created on first use, so it needs the fragment attached and viewModelFactory ready;
     * setupViews is the first caller.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(AskQuestionViewModel::class.java) }
    companion object {
        fun newInstance(xoFragmentInteractor: CommunityXoFragmentInteractor): AskQuestionFragment {
            val fragment = AskQuestionFragment()
            val args = Bundle()
            // The interactor is stored as a Parcelable under this key, and onCreate reads it back
            // with the same key, so both strings must match.
            args.putParcelable("questionOrPollPosted", xoFragmentInteractor)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreen_BottomSheetDialogTheme)
        interactor = arguments?.getParcelable("questionOrPollPosted")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ask_question, container, false)
    }

    override fun onStart() {
        super.onStart()
        val parentView = dialog?.findViewById<ViewGroup>(R.id.design_bottom_sheet)
        // The !! throws if the dialog has no design_bottom_sheet view. For a 2000 px screen with a
        // 100 px top margin, the peek height and the view's minimum height are both 2000 - 100 +
        // 10 = 1910 px.
        val behaviour = BottomSheetBehavior.from(parentView!!)
        behaviour.peekHeight = getScreenHeight() - getTopMargin() + 10
        view?.minimumHeight = getScreenHeight() - getTopMargin() + 10
        parentLayout.setMinHeight(getScreenHeight() - getStatusBarHeight(activity))
        AdobeAnalytics.trackAskQuestionScreen()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    // Hiding the keyboard on dismiss makes sure it is hidden however the sheet closes.
    override fun onDismiss(dialog: DialogInterface) {
        hideKeyboard()
        super.onDismiss(dialog)
    }

    private fun dismissSheet() {
        hideKeyboard()
        dismissAllowingStateLoss()
    }


    private fun postTextQuestion() {
        // The topic is checked before the text, so when both are empty only the topic error is
        // shown.
        if (filled_exposed_dropdown.text.isNullOrBlank().not() && etQuestion.text.isNullOrBlank().not()){
            sendQuestion(null)
        }else if(filled_exposed_dropdown.text.isNullOrBlank()){
            context?.longToast(getString(R.string.question_topic_not_selected_error))
        }else if(etQuestion.text.isNullOrBlank()){
            context?.longToast(getString(R.string.question_not_added))
        }else{
            context?.longToast(getString(R.string.question_detail_missing))
        }
    }

    private fun postImageQuestion() {
        // The whole image is read into bytes only to check that it can be read; a null imageUri
        // gives null bytes and ends in the add_question_image message.
        val imageBytes = if (imageUri != null) imageUri!!.uriToBytes(context!!) else null
        if (filled_exposed_dropdown.text.isNullOrBlank() || etQuestion.text.isNullOrBlank() || imageBytes == null){
            if(filled_exposed_dropdown.text.isNullOrBlank()) context?.longToast(getString(R.string.question_topic_not_selected_error))
            else if(etQuestion.text.isNullOrBlank()) context?.longToast(getString(R.string.question_not_added))
            else if(imageBytes == null) context?.longToast(getString(R.string.add_question_image))
        } else {
            // Runs in the view's lifecycle scope, so leaving the screen cancels the save. A null
            // file from bitmapToFile ends the attempt with no message. The image path never calls
            // sendQuestion itself; it is sent from observeTags.
            lifecycleScope.launch {
                val bmp = imageUri!!.uriToBitmap(context!!)
                lifecycleScope.bitmapToFile(bmp)?.let{ file ->
                    viewModel.uploadImage(file)
                }
            }
        }
    }

    private fun observeViewModel() {
        observeTopics()
        observePostResult()
        observeTags()
    }

    private fun observeTags() {
        viewModel.tagsLiveData.observe(viewLifecycleOwner, Observer { tagResult ->
            when(tagResult?.status){
                // With the tags from tagsLiveData, the question is posted through sendQuestion;
                // this is how an image post completes.
                Result.Status.SUCCESS -> {
                    hideLoading()
                    hideKeyboard()
                    sendQuestion(tagResult.data)
                }
                Result.Status.ERROR -> {
                    hideLoading()
                    hideKeyboard()
                    context?.longToast(tagResult.message?:"")
                }
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                null -> {}
            }
        })
    }

    private fun observePostResult() {
        viewModel.postResultLiveData.observe(viewLifecycleOwner, Observer { result ->
            when(result?.status){
                // The question text is read for tracking before dismissSheet closes the sheet.
                Result.Status.SUCCESS -> {
                    hideLoading()
                    interactor?.selectQuestionOrPollType(QuestionOrPollType.QUESTION_TYPE)
                    AdobeAnalytics.trackQuestionPosted(etQuestion.text.toString().trim())
                    dismissSheet()
                }
                Result.Status.ERROR -> {
                    hideLoading()
                    context?.longToast(result.message?:"")
                }
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                null -> {}
            }
        })
    }

    private fun observeTopics() {
        viewModel.topics.observe(viewLifecycleOwner, Observer { result ->
            when(result?.status) {
                null -> {}
                Result.Status.SUCCESS -> {
                    hideLoading()
                    // Each topic is reduced to the name of its first cms entry. Topics with no
                    // entry or no name are dropped, and null data gives an empty list.
                    val topicsOnly = result.data?.mapNotNull {
                        topic -> topic.cms.firstOrNull()?.content?.name
                    } ?: emptyList()
                    askQuestCustomView.setTopicAdapter(topicsOnly,this)
                }
                Result.Status.ERROR -> {
                    hideLoading()
                    showSnackbarFromMessage(result.message)
                }
                Result.Status.LOADING -> showLoading()
            }
        })
    }

    private fun setupViews() {
        etQuestion.clearFocus()
        hideKeyboard()

        ivCloseBottomSheet.setOnClickListener {
            dismissSheet()
        }

        // Both type buttons are custom views; their inner customButton carries the click listener.
        askQuestCustomView.setTitle(getString(R.string.ask_a_question))
        tvTextQuestion.setState(QuestionButtonState.SELECTED_STATE)
        tvImageQuestion.setState(QuestionButtonState.UNSELECTED_STATE)
        tvTextQuestion.setBtnText(getString(R.string.text_question))
        tvImageQuestion.setBtnText(getString(R.string.image_question))

        tvTextQuestion.findViewById<Button>(R.id.customButton).setOnClickListener {
            selectTextType()
        }

        tvImageQuestion.findViewById<Button>(R.id.customButton).setOnClickListener {
            selectImageType()
        }

        // Calling this here keeps postType and the image views consistent when the sheet opens,
        // since both image views are hidden in text mode.
        selectTextType()
        tvUploadImage.setOnClickListener {
            checkStoragePermission()
        }

        submitQuestion.setOnClickListener{
            // Only the two known types post; any other value of postType does nothing.
            when(postType){
                PostType.TEXT_POST-> postTextQuestion()
                PostType.IMAGE_POST -> postImageQuestion()
                else -> {}
            }
        }
        // Topics are requested before observeViewModel runs in onViewCreated. Because LiveData
        // hands its latest value to a new observer, a result that arrives early is still shown.
        viewModel.loadTopics()
    }

    private fun selectImageType(){
        postType = PostType.IMAGE_POST
        tvTextQuestion.setState(QuestionButtonState.UNSELECTED_STATE)
        tvImageQuestion.setState(QuestionButtonState.SELECTED_STATE)
        // When an image was already chosen, it is shown again on returning to image mode;
        // otherwise the upload prompt is shown.
        if (imageUri != null){
            ivQuestionImage.visibility = View.VISIBLE
            tvUploadImage.visibility = View.GONE
        } else {
            ivQuestionImage.visibility = View.GONE
            tvUploadImage.visibility = View.VISIBLE
        }
    }

    private fun selectTextType(){
        postType = PostType.TEXT_POST
        tvTextQuestion.setState(QuestionButtonState.SELECTED_STATE)
        tvImageQuestion.setState(QuestionButtonState.UNSELECTED_STATE)
        ivQuestionImage.visibility = View.GONE
        tvUploadImage.visibility = View.GONE
    }

    private fun checkStoragePermission() {
        val permission = ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // When permission is missing, only the request is made under code 201; the picker opens
        // here only when access is already granted.
        if (permission!= PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                201
            )
        } else {
            openImagePicker()
        }
    }

    private fun openImagePicker(){
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // Request code 200 is for the picker. onActivityResult treats any code other than 203 as a
        // picked image.
        startActivityForResult(
            Intent.createChooser(
                intent,
                localizedString("selectPicture", R.string.select_picture)
            ), 200
        )
    }

    private fun sendQuestion(tags: List<String>?){
        val topic = viewModel.getTopicTitle(topicIndex)
        val question = etQuestion.text.toString()
        val anonymously = cbAnonymously.isChecked
        val vendorCode = mPrefs.vendorCode
        // The country code is fixed to IND, and tags are null for a text post.
        val event = PostQuestionRequest(topic,anonymously,question,tags,vendorCode = vendorCode,countryCode = "IND")
        viewModel.postQuestion(event)
    }
    override fun onTopicSelected(position: Int) {
        topicIndex = position
    }

    private fun hideLoading(){
        progressBarParentLayout.visibility = View.GONE
    }

    private fun showLoading(){
        progressBarParentLayout.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or crop, or one with no data, is ignored and leaves imageUri unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // 203 is the cropper's result; any other picked image is sent to the cropper first
                if (requestCode == 203) {
                    // The cropper returns the new image's address as a string under IMAGE_URI. If
                    // that extra is missing, nothing changes.
                    data.getStringExtra("IMAGE_URI")?.let {
                        imageUri = Uri.parse(it)
                        imageUri?.let { uri -> showImage(uri) }
                    }
                } else {
                    // The crop is fixed at 16:9 with guidelines shown and multi-touch turned off.
                    val options = CropImageOptions()
                    options.guidelines = CropImageView.Guidelines.ON
                    options.multiTouchEnabled = false
                    options.aspectRatioX = 16
                    options.aspectRatioY = 9
                    options.flipHorizontally = false
                    val intent = ImageCropperActivity.newIntent(
                        context,
                        "",
                        data.data.toString(),
                        options
                    )
                    startActivityForResult(
                        intent, 203
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun showImage(imageUri: Uri){
        // Shows the picked image in place of the upload prompt.
        ivQuestionImage.visibility = View.VISIBLE
        tvUploadImage.visibility = View.GONE
        ivQuestionImage.setImageURI(imageUri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun hideKeyboard() {
        // Uses the fragment's root view to hide the keyboard; when there is no view, as after
        // onDestroyView, nothing happens.
        view?.run {
            this@AskQuestionFragment.context?.hideSoftKeyboard( this)
        }
    }
}
