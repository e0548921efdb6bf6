/*
 * Runs the screen for writing a community post: text with @mentions, an optional picked image or
 * video with a preview, or a YouTube link, plus tagged products and a chosen topic. The post
 * action, createPost, first requires a topic and then goes through
 * CommunityFragment.navigateByPostType. It builds an ActivityContent from the text, with mentions
 * rewritten and product ids attached, then prepares any media off the main thread or attaches the
 * YouTube url, and hands the result to uploadPost. Images, links and plain text go straight to
 * Communities.postActivity. A video is written to an app file by copyUriToFile, read back as
 * bytes, and uploaded in App.appScope, with notifications under id 10. Popping the screen goes
 * through popFragmentIfStopped, which waits for onStart while the fragment is stopped.
 */
package com.ixdaro.ecommerce.social.createpost

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.android.shared.utility.toast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.VideoPlayerActivity
import com.ixdaro.ecommerce.common.utility.getBytesFromUri
import com.ixdaro.ecommerce.common.utility.getNotificationManager
import com.ixdaro.ecommerce.common.utility.hideLoader
import com.ixdaro.ecommerce.common.utility.isImageFile
import com.ixdaro.ecommerce.common.utility.isVideoFile
import com.ixdaro.ecommerce.common.utility.isVisible
import com.ixdaro.ecommerce.common.utility.sendNotification
import com.ixdaro.ecommerce.common.utility.showLoader
import com.ixdaro.ecommerce.common.utility.showVideo
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.PostType
import com.ixdaro.ecommerce.social.SocialFeedActivity
import com.ixdaro.ecommerce.social.SocialViewModel
import com.ixdaro.ecommerce.social.createpost.mention.Mentions
import com.ixdaro.ecommerce.social.createpost.mention.QueryListener
import com.ixdaro.ecommerce.social.createpost.mention.SuggestionsListener
import com.ixdaro.ecommerce.social.videoplayer.ChangeVideoPositionEvent
import com.ixdaro.ecommerce.v2.community.models.YoutubeDetail
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger

import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.communities.ActivityContent
import im.getsocial.sdk.communities.GetSocialActivity
import im.getsocial.sdk.communities.PostActivityTarget
import im.getsocial.sdk.media.MediaAttachment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.fragment_create_post.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import rx.subscriptions.CompositeSubscription

/**
 * Player.Listener drives the preview's loader through onIsPlayingChanged. TopicsListingInteractor
 * delivers topic taps to onTopicSelected. AddedSearchedProductAdapter.AddedProductsInteractor
 * delivers product removals to onRemoveProduct.
 */
class CreatePostFragment : BaseFragmentCustomer(), Player.Listener,
  TopicsListingInteractor, AddedSearchedProductAdapter.AddedProductsInteractor {


  /**
   * Horizontal layout manager for the topic chips, built in setupTopicsList.
   */
  private lateinit var linearLayoutManager: LinearLayoutManager

  @Inject
  lateinit var remoteDataStore: V2RemoteDataStore

  @Inject
  lateinit var imageLoaderGlide: ImageLoaderGlide

  /**
   * Products tagged in the post, shown in rvAddedProductsInPost and turned into ids by
   * getTaggedProductIds. Only this class can reassign the reference, but its contents are changed
   * in place by setProducts and onRemoveProduct.
   */
  var selectedProducts: MutableList<Product> = mutableListOf()
    private set

  private lateinit var addedProductsViewManager: RecyclerView.LayoutManager

  /**
   * Holds the attachment-preparation subscription from createPost, and is cleared in onDestroyView
   * so that no result reaches a destroyed view.
   */
  private val compositeDisposable = CompositeDisposable()
  /**
   * Scoped to this fragment, unlike socialViewModel, which is scoped to the activity and shared
   * with other screens.
   */
  private val createPostViewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(CreatePostViewModel::class.java)
  }
  private val addedSearchedProductsAdapter: AddedSearchedProductAdapter by lazy {
    AddedSearchedProductAdapter(
      imageLoaderGlide,
      this
    )
  }
  /**
   * Handed to AddProductSearchFragment, which uses it to read and replace this screen's selection.
   * It is Parcelable so that it can travel with that fragment's arguments.
   */
  private val forwardAddedProductsInteractor = object : ForwardAddedProductsInteractor {

    override fun setProducts(list: List<Product>?) {
      // Clearing and refilling keeps the same list object, which the adapter was also given in
      // setupAddedProducts. A null list simply empties the selection.
      selectedProducts.clear()
      selectedProducts.addAll(list ?: emptyList())
      selectedProducts.toString()
      addedSearchedProductsAdapter.setProducts(selectedProducts)
      getTaggedProductIds()
    }

    override fun getProducts(): List<Product> {
      // Returns a copy, so the search screen can read the selection but cannot change
      // selectedProducts directly.
      val returnList = mutableListOf<Product>()
      returnList.addAll(selectedProducts)
      return returnList
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

  }

  /**
   * isStopped and popOnResume work with popFragmentIfStopped. A pop asked for between onStop and
   * onStart is remembered here and carried out in onStart, so the back stack is never changed
   * while the fragment is stopped.
   */
  private var isStopped = false
  private var popOnResume = false
  /**
   * Created lazily by initializePlayer, then released and set to null in onDestroyView. It stays
   * null for image, link and text posts.
   */
  private var player: SimpleExoPlayer? = null
  /**
   * Read from the arguments in onCreate. It decides whether the media preview, the YouTube panel
   * or neither is shown, and which branch createPost takes when there is no mediaUri.
   */
  private var attachmentType: TypeOfAttachmentClass? = null
  lateinit var mentions: Mentions
  internal var usersListAdapter: UsersListAdapter? = null
  internal var usersList = ArrayList<Pair<String, String>>()

  private var topicPairs = ArrayList<Pair<String, String>>()
  private var topicsList: MutableList<TopicData> = ArrayList()
  private val selectedTopics = ArrayList<TopicData>()

  /**
   * Both topicName and topicId are seeded from createPostViewModel.selectedTopic, so until a chip
   * is tapped the id holds the topic name. onTopicSelected later sets them to the real title and
   * id.
   */
  private var topicName: String? = null
  /**
   * Set from the first topic's nextCursor whenever topics load successfully.
   */
  private lateinit var topicTitle: String
  private var topicId: String? = null

  private var topicsLoaded: Boolean = false
  /**
   * Taken from the isLastPage flag of the first topic in each successful load.
   */
  private var firstTopicIsLastPage: Boolean = false

  var socialViewModel: SocialViewModel? = null
    private set

  /**
   * RxJava 1 container for the rxBus registration made in onViewCreated. It is cleared in
   * onDestroyView.
   */
  private val subscriptions = CompositeSubscription()

  private val topicsListAdapter: TopicsListAdapter
    by lazy {
      TopicsListAdapter(true, this)
    }

  /**
   * Resolved when the fragment is constructed, so App.context must already be set, or the !!
   * throws. The three notify methods and logVideoUploadFailure all post or cancel id 10 through
   * it.
   */
  private val notificationManager: NotificationManager = getNotificationManager(App.context!!)
  /**
   * Local image or video from an IsImage argument. It is null for link and text posts. In
   * createPost, a non-null value always takes the prepareAttachment path, whatever the attachment
   * type.
   */
  var mediaUri: Uri? = null

  /**
   * Matched in onActivityResult to recognise the camera result started by captureImage.
   */
  private val requestCodeCapture = 10000
  private var activityResultTag = ""
  /**
   * File uri that captureImage asks the camera to write to. onActivityResult decodes it, and
   * postVideo sends it on.
   */
  var captureUri: Uri? = null

  companion object {
    /**
     * Stores the attachment under "TYPE_OF_ATTACHMENT". onCreate reads it back with the same key.
     */
    fun newInstance(typeOfAttachment: TypeOfAttachmentClass): CreatePostFragment {
      return CreatePostFragment().apply {
        arguments = Bundle().apply {
          putParcelable("TYPE_OF_ATTACHMENT", typeOfAttachment)
        }
      }
    }

  }

  @Keep
  enum class TypeOfAttachment {
    IS_VIDEO, IS_IMAGE
  }

  sealed class TypeOfAttachmentClass : Parcelable {
    @Parcelize
    data class IsImage(val uri: Uri?) : TypeOfAttachmentClass()

    @Parcelize
    data class IsYoutubeUrl(val uri: Uri? = null) : TypeOfAttachmentClass()

    @Parcelize
    data class IsTextPost(val uri: Uri? = null) : TypeOfAttachmentClass()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    App.appComponent().inject(this)
    activity?.let {
      socialViewModel = ViewModelProvider(it).get(SocialViewModel::class.java)
      // With no preselected topic both fields become empty. createPost then rejects the post until
      // a topic chip is tapped.
      val topic = createPostViewModel.selectedTopic ?: ""
      topicName = topic
      topicId = topic
      // Starts loading topics now. The result is delivered to topicsResultView, which
      // onViewCreated observes.
      createPostViewModel.fetchAllTopics()
      attachmentType = arguments?.getParcelable("TYPE_OF_ATTACHMENT")
    }
  }

  /**
   * Restyles the post item's title: light_salmon colour over the whole text, plus a semibold font
   * on API 28 and above, or a bold style below that. TypefaceSpan only accepts a Typeface from API
   * 28.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.social, menu)
    // Assumes the post action is the first item in R.menu.social.
    val item = menu.getItem(0)

    activity?.let { act ->
      val str = act.resources.getString(R.string.post)
      val spannableStr = SpannableString(str)
      val color = ContextCompat.getColor(act, R.color.light_salmon)
      spannableStr.setSpan(
        ForegroundColorSpan(
          color
        ),
        0,
        spannableStr.length,
        0
      )

      // On older versions the custom font cannot be set as a span, so bold is used instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        context?.let { context ->
          val typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_semibold)
          spannableStr.setSpan(
            typeface?.let { TypefaceSpan(it) },
            0,
            spannableStr.length,
            0
          )
        }

      } else {
        spannableStr.setSpan(
          StyleSpan(
            Typeface.BOLD
          ),
          0,
          spannableStr.length,
          0
        )
      }
      item?.title = spannableStr
    }
  }

  private fun showImage() {
    ivImage.visibility = View.VISIBLE
    setImagePreview(mediaUri)
  }

  /**
   * Only DrawerActivity and ContainerActivity hosts get the title and a toolbar refresh. Any other
   * host is left unchanged.
   */
  private fun setToolbarTitle(title: String) {
    when (activity) {
      is DrawerActivity -> {
        (activity as? DrawerActivity)?.setTitle(title)
        (activity as? DrawerActivity)?.refreshToolbar()
      }
      is ContainerActivity -> {
        (activity as? ContainerActivity)?.setTitle(title)
        (activity as? ContainerActivity)?.refreshToolbar()
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return LayoutInflater.from(activity).inflate(R.layout.fragment_create_post, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
    setHasOptionsMenu(true)

    // Localized text comes from the preferences, with the string resource as the fallback, here
    // and throughout the file.
    etPost.hint = mPrefs.getLocalizedString("whatsOnYourMind", R.string.what_s_on_your_mind)
    btnAddProduct.text = mPrefs.getLocalizedString("tagProductTitle", R.string.tag_product_title)

    activity?.let { act ->
      showKeyboard(act, etPost)
      // Observed with the activity as lifecycle owner, so the observer lives as long as the
      // activity rather than this view.
      socialViewModel?.progressEvent?.observe(act, ProgressEventObserver(act, this))
      if (attachmentType is TypeOfAttachmentClass.IsYoutubeUrl) {
        setToolbarTitle(mPrefs.getLocalizedString("addAVideoTitle", R.string.add_a_video_title))
      } else {
        setToolbarTitle(mPrefs.getLocalizedString("writePost", R.string.write_post))
      }
    }

    if (arguments != null) {
      when (attachmentType) {
        is TypeOfAttachmentClass.IsImage -> {
          mediaUri = (attachmentType as TypeOfAttachmentClass.IsImage).uri
          // The video check runs first. A uri that is neither video nor image gets a toast and no
          // preview. mediaUri stays set, though, so createPost still sends it through
          // prepareAttachment, which finds no type, and the post goes out as text only.
          when {
            mediaUri != null && isVideoFile(mediaUri!!, context) -> {
              showVideoView()
            }
            mediaUri != null && isImageFile(mediaUri!!, context) -> {
              showImage()
            }
            else -> {
              context?.let { context ->
                longToast(context, getString(R.string.unsupported_file_format))
              }
            }
          }
        }
        else -> {}
      }

      when (attachmentType) {
        is TypeOfAttachmentClass.IsYoutubeUrl -> {
          // Shows the URL field, the Add button and the thumbnail area used by setupYoutubeViews.
          layout_youtube.visibility = View.VISIBLE
        }
        else -> {}
      }

    }

    // These calls must run after the view exists, because they bind listeners to synthetic views.
    // setupMentions also builds mentions, which createPost later reads.
    setupTopicsList()
    setupMentions()
    setupYoutubeViews()
    observeYoutubeDetail()

    // On success, the topic row is shown only when the list is non-empty, and updateTopics marks
    // any topic whose title matches topicName. Any status other than LOADING or SUCCESS only
    // resets topicsLoaded.
    createPostViewModel.topicsResultView.observe(viewLifecycleOwner, Observer { topicsResult ->
      topicsResult?.let {
        when (it.status) {
          Status.LOADING -> {
            showProgressDialog()
          }
          Status.SUCCESS -> {
            topicsLoaded = false
            firstTopicIsLastPage = it.data?.firstOrNull()?.isLastPage ?: false
            topicTitle = it.data?.firstOrNull()?.nextCursor ?: ""
            tv_select_topic_ph.text = mPrefs.getLocalizedString("selectTopicTitle", R.string.select_a_topic)
            if(it.data.isNullOrEmpty().not()){
              ll_topics_tags.visibility = View.VISIBLE
            }
            updateTopics(it.data ?: emptyList())
          }
          else -> {
            topicsLoaded = false
          }
        }
      }
    })

    // Toggles the base progress bar while the view model reports loading.
    createPostViewModel.loadingView.observe(viewLifecycleOwner, Observer { loading ->
      getProgressBar()?.isVisible(loading)
    })

    // Seeks the preview to the position carried by a ChangeVideoPositionEvent. With no player, the
    // event is ignored.
    subscriptions.add(rxBus.registerOnce(
      ChangeVideoPositionEvent::class.java
    ) { event -> player?.seekTo(event.position) })


    // The search screen returns its selection through forwardAddedProductsInteractor.setProducts,
    // which refreshes the strip set up below.
    btnAddProduct.setOnClickListener {
      val fragment = AddProductSearchFragment.newInstance(forwardAddedProductsInteractor)

      addFragmentWithAnimation(
        fragment, R.anim.enter_from_right,
        R.anim.exit_to_left,
        R.anim.enter_from_left,
        R.anim.exit_to_right
      )
    }
    setupAddedProducts()


  }

  /**
   * Add only fetches details for text that URLUtil accepts as a URL. The result arrives in
   * observeYoutubeDetail, which fills the thumbnail and description that createPost later checks.
   */
  private fun setupYoutubeViews() {
    tv_youtube_add_button.setOnClickListener {
      if (URLUtil.isValidUrl(et_youtube_url.text.toString().trim())) {
        createPostViewModel.fetchYoutubeDetail(et_youtube_url.text.toString().trim())
      } else {
        context?.let { context ->
          longToast(context, mPrefs.getLocalizedString("invalidUrlAdded", R.string.invalid_url_added))
        }
      }
    }
    iv_youtube_thumbnail_cross.setOnClickListener {
      hideYoutubeThumbnail()
    }

  }

  /**
   * Unlocks the URL field for a new link. The field is set to a single space, which the trimmed
   * checks treat as empty. The cleared description makes createPost reject a YouTube post until a
   * new detail is loaded.
   */
  private fun hideYoutubeThumbnail() {
    group_youtube_thumbnail.visibility = View.GONE
    et_youtube_url.isEnabled = true
    et_youtube_url.setText(" ")
    tv_youtube_desc.text = ""
  }

  private fun setupTopicsList() {
    rv_topics_list.adapter = topicsListAdapter
    linearLayoutManager = LinearLayoutManager(
      context,
      LinearLayoutManager.HORIZONTAL,
      false
    )
    rv_topics_list.layoutManager = linearLayoutManager
  }

  /**
   * A GridLayoutManager with one span and horizontal orientation lays products out in a single
   * scrolling row.
   */
  fun setupAddedProducts() {
    context?.let {
      addedProductsViewManager = GridLayoutManager(
        it,
        1,
        RecyclerView.HORIZONTAL,
        false
      )
    }
    rvAddedProductsInPost.layoutManager = addedProductsViewManager
    rvAddedProductsInPost.adapter = addedSearchedProductsAdapter
    // The adapter receives the same list object that setProducts and onRemoveProduct change.
    addedSearchedProductsAdapter.setProducts(selectedProducts)
  }

  /**
   * A null detail is treated as an invalid URL.
   */
  private fun observeYoutubeDetail() {
    createPostViewModel.youtubeDetailView.observe(viewLifecycleOwner, {
      if (it != null) {
        showYoutubeDetail(it)
      } else {
        context?.let { context ->
          longToast(context, mPrefs.getLocalizedString("invalidUrlAdded", R.string.invalid_url_added))
        }
      }
    })
  }

  /**
   * Locks the URL field so that the posted link stays the one whose details are on screen. Filling
   * tv_youtube_desc is what lets createPost accept the YouTube post.
   */
  private fun showYoutubeDetail(youtubeDetail: YoutubeDetail) {
    group_youtube_thumbnail.visibility = View.VISIBLE
    et_youtube_url.isEnabled = false
    imageLoaderGlide.loadImage(
      youtubeDetail.thumbnailUrl ?: "", iv_youtube_thumbnail, true
    )
    iv_youtube_thumbnail.clipToOutline = true
    iv_youtube_thumbnail.setOnClickListener {
      openYoutubeVideo()
    }
    playButton.setOnClickListener {
      openYoutubeVideo()
    }
    tv_youtube_desc.text = youtubeDetail.description ?: ""
  }

  /**
   * Plays whatever is currently in the URL field, which is locked while a thumbnail is shown.
   */
  private fun openYoutubeVideo() {
    activity?.let {
      val videoUrl = et_youtube_url?.text.toString().trim()
      it.startActivity(VideoPlayerActivity.newIntent(it, videoUrl))
    }
  }

  /**
   * Rebuilds the list from copies with only the tapped position selected, so at most one topic is
   * selected. For example, tapping position 2 of four topics gives flags false, false, true,
   * false. selectedTopics is replaced with that single topic.
   */
  override fun onTopicSelected(title: String, id: String, position: Int) {
    topicName = title
    topicId = id
    topicsList = topicsList.mapIndexed { index, topicData ->
      topicData.copy(isSelected = index == position)
    }.toMutableList()
    val selectedTopicsList = topicsList.filter {
      it.isSelected
    }
    selectedTopics.clear()
    selectedTopics.addAll(selectedTopicsList)
    topicsListAdapter.submitList(topicsList)
    updateSelectedTopicTag(selectedTopicsList)
  }

  /**
   * A null or empty result is ignored and the current topics stay. Otherwise the list is replaced,
   * and each TopicData is updated in place so that it is selected exactly when its title equals
   * topicName. Any matches are appended to selectedTopics and shown as the tag.
   */
  private fun updateTopics(list: List<TopicData>?) {

    if (!list.isNullOrEmpty()) {
      if (topicsList.isNotEmpty()) {
        topicsList.clear()
      }
      topicsList.addAll(list)
      val topicsListWithSelectedTopics = ArrayList(topicsList.map {
        it.apply {
          isSelected = topicName == it.title
        }
      })
      val selectedTopicsList = topicsListWithSelectedTopics.filter {
        it.isSelected
      }
      selectedTopics.addAll(selectedTopicsList)
      updateSelectedTopicTag(selectedTopicsList)
      topicsListAdapter.submitList(topicsListWithSelectedTopics)
    }
  }

  /**
   * Shows the title of the last selected topic as a white tag with a close icon, or hides the tag
   * when nothing is selected.
   */
  private fun updateSelectedTopicTag(selectedTopic: List<TopicData>) {
    if (selectedTopic.isNotEmpty()) {
        selected_topic_tag.visibility = View.VISIBLE
        selected_topic_tag.isSelected = true
        selected_topic_tag.text = selectedTopic.lastOrNull()?.title ?: ""
        selected_topic_tag.setTextColor(ContextCompat.getColor(selected_topic_tag.context, R.color.white))
        selected_topic_tag.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(selected_topic_tag.context, R.drawable.ic_close_white), null)
        selected_topic_tag.setOnClickListener { }
      } else {
        selected_topic_tag.visibility = View.GONE
    }
  }

  /**
   * Connects the mention helper to etPost. Typed queries go to searchUsers, and the suggestion
   * card is shown or hidden on request. mentions is only initialized when an activity is attached.
   */
  private fun setupMentions() {

    activity?.let {
      val mentionBuilder = Mentions.Builder(
        it,
        etPost
      )
      mentionBuilder.queryListener(object : QueryListener {
        override fun onQueryReceived(query: String) {
          searchUsers(query)
        }
      })
      mentionBuilder.suggestionsListener(object : SuggestionsListener {
        override fun displaySuggestions(show: Boolean) {
          cv_users_list.visibility = if (show) View.VISIBLE else View.GONE
        }
      })
      mentions = mentionBuilder.build()
    }
  }

  /**
   * A null query is ignored. Otherwise it is trimmed before the user search is started on the
   * shared view model.
   */
  private fun searchUsers(query: String?) {
    query?.let { socialViewModel?.fetchUsersBasedOnName(it.trim(), UsersListHandler(this)) }
  }

  private fun showVideoView() {
    videoView.visibility = View.VISIBLE
    initializePlayer()
  }

  /**
   * Builds the player only once and keeps it paused, so the preview does not start by itself. It
   * then prepares mediaUri, which must be non-null, as the !! requires.
   */
  private fun initializePlayer() {
    player ?: run {
      val trackSelectionFactory = AdaptiveTrackSelection.Factory()
      val trackSelector = DefaultTrackSelector(context!!, trackSelectionFactory)
      player = SimpleExoPlayer.Builder(context!!).setTrackSelector(trackSelector).build()
      player?.playWhenReady = false
      videoView.player = player
    }
    preparePlayer(mediaUri!!)
  }

  private fun releasePlayer() {
    player?.release()
    player = null
  }

  /**
   * Wraps the uri in a progressive media source, using the app name in the user agent. Registering
   * this fragment as a listener makes onIsPlayingChanged toggle the loader.
   */
  private fun preparePlayer(uri: Uri) {
    val bandwidthMeter = DefaultBandwidthMeter.Builder(context!!).build()
    val dataSourceFactory = DefaultDataSourceFactory(
      requireActivity(),
      Util.getUserAgent(
        requireActivity(),
        getString(R.string.app_name)
      ),
      bandwidthMeter
    )
    val audioSource = ProgressiveMediaSource.Factory(
      dataSourceFactory
    ).createMediaSource(
      MediaItem.Builder().setUri(uri).build()
    )

    player?.setMediaSource(audioSource)
    player?.prepare()
    player?.addListener(this)
    showVideo()
  }

  /**
   * Loads the same uri as a bitmap into the player's artwork view, so a still frame shows before
   * playback starts.
   */
  private fun showVideo() {
    mediaUri?.let { videoView.showVideo(it) }
    val artWorkView = videoView.findViewById<ImageView>(R.id.exo_artwork)
    Glide.with(context!!).asBitmap()
      .load(mediaUri)
      .into(artWorkView)
    artWorkView.visibility = View.VISIBLE
  }

  /**
   * The loader is shown whenever playback is not running, including while paused.
   */
  override fun onIsPlayingChanged(isPlaying: Boolean) {
    if (isPlaying)
      videoView.hideLoader()
    else
      videoView.showLoader()
  }

  private fun setImagePreview(path: Uri?) {
    path?.let {
      ivImage.setImageURI(it)
    }
  }

  /**
   * The post action goes to createPost. Every other item is left to the base class.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.action_post -> {
        createPost()
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /** The post action (the menu item and the activity's post button): posts what was written to the chosen topic. */
  fun createPost(): Boolean = run {
        // Stops the preview from playing while the post is being prepared.
        player?.playWhenReady = false
        // A post needs both a topic id and a topic name. Otherwise it falls through to the
        // snackbar at the end, which still reports the menu item as handled.
        if (topicId.isNullOrEmpty().not() && topicName.isNullOrEmpty().not()) {
          context?.let { ctxt ->
            CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
              override fun onSuccess() {
                var postString = etPost.text.toString()
                // Mentions are rewritten only when some were inserted. If replaceMentions fails,
                // it returns an empty string, which makes the post text empty.
                if (mentions.insertedMentions().isNotEmpty()) {
                  postString = replaceMentions(etPost.text.toString())
                }
                val postContent = ActivityContent.createWithText(postString.trim())
                // Product ids go in as a comma-separated taggedProducts property only when at
                // least one product is tagged.
                if (getTaggedProductIds() != "") {
                  postContent.addProperty("taggedProducts", getTaggedProductIds())
                }
                // With local media, the attachment is prepared on an io thread and uploadPost runs
                // on the main thread. Any error hides the dialog and shows a file-creation toast.
                mediaUri?.let { uri ->
                  showProgressDialog()
                  compositeDisposable.add(prepareAttachment(
                    uri,
                    postContent
                  )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                      Logger.d("postContent is $it")
                      uploadPost(it.first, it.second, mediaUri.toString(), etPost.text.toString())
                    }, {
                      it.printStackTrace()
                      hideProgressDialog()
                      context?.let { ctx -> longToast(ctx, getString(R.string.unable_to_create_file_exception)) }
                    })
                  )
                } ?: run {
                  // Without local media the text must not be blank, even for YouTube posts. An
                  // image argument without a uri falls into the empty else branch and nothing is
                  // posted.
                  if (etPost.text.toString().trim().isNotEmpty()) {
                    when (attachmentType) {
                      is TypeOfAttachmentClass.IsYoutubeUrl -> {
                        // Three checks must all pass: the field is not blank, it is a valid URL,
                        // and a description is shown. For example, a typed link for which Add was
                        // never tapped leaves the description empty and gets the invalid-URL
                        // toast.
                        if (et_youtube_url.text.toString().trim().isEmpty() ||
                          URLUtil.isValidUrl(et_youtube_url.text.toString().trim()).not() ||
                          tv_youtube_desc.text.toString().trim().isEmpty()
                        ) {
                          context?.let { context ->
                            longToast(
                              context,
                              mPrefs.getLocalizedString("invalidUrlAdded", R.string.invalid_url_added)
                            )
                          }
                          // Leaves onSuccess without posting.
                          return
                        }

                        showProgressDialog()
                        // The link goes in as a video-url attachment, and the platform property
                        // marks it as YouTube.
                        postContent.addAttachment(
                          MediaAttachment.videoUrl(
                            et_youtube_url.text.toString().trim()
                          )
                        )
                        postContent.addProperty(
                          "platform",
                          "youtube"
                        )
                        uploadPost(
                          postContent,
                          null,
                          mediaUri.toString(),
                          etPost.text.toString()
                        )
                      }
                      is TypeOfAttachmentClass.IsTextPost -> {
                        showProgressDialog()
                        uploadPost(
                          postContent,
                          null,
                          mediaUri.toString(),
                          etPost.text.toString()
                        )
                      }
                      else -> {}
                    }
                  } else {
                    this@CreatePostFragment.showSnackbarBase(
                      mPrefs.getLocalizedString("pleaseEnterPostData", R.string.please_enter_post_data)
                    )
                  }
                }
              }

              override fun onFailure() {}
            }, mPrefs, ctxt, PostType.COMMUNITY)
          }
          // Returns true from createPost itself, because run is inline.
          return true
        }

        showSnackbarBase(mPrefs.getLocalizedString("selectTopicForPost", R.string.select_topic_for_post))
        true
  }

  /**
   * Assumes the host is SocialFeedActivity, since the cast throws for any other activity. It sends
   * the captured file uri and the raw text.
   */
  fun postVideo(){
    val postString = etPost.text.toString()
    val uri = captureUri
    context?.let { toast(it,"posting the video") }
    (activity as SocialFeedActivity).logPostData(uri, postString)
  }

  /**
   * Rewrites each inserted mention span as "@" plus the mention name, with any leading "@"
   * removed. Spans are replaced in the reverse of the order insertedMentions returns. When that
   * order follows the text, each replacement leaves the earlier offsets untouched. For example,
   * offset 3 and length 8 give the range 3..10. Any exception yields "".
   */
  private fun replaceMentions(text: String): String {

    return try {
      var textMentions = text
      for (mentionedData in mentions.insertedMentions().reversed()) {
        val startPosition = mentionedData.mentionOffset()
        val length = mentionedData.mentionLength()
        // The range is inclusive, so the end is offset + length - 1.
        val endPosition = (startPosition + length) - 1
        val range = startPosition..endPosition
        textMentions = textMentions.replaceRange(range, "@${mentionedData.mentionName()?.removePrefix("@")}")
      }
      Logger.d("mentioned data $textMentions")
      textMentions
    } catch (e: Exception) {
      e.printStackTrace()
      ""
    }
  }

  /**
   * The camera writes straight to the file uri, and onActivityResult later decodes that file into
   * ivImage.
   */
  private fun captureImage() {
    val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    captureUri = Uri.fromFile(createImageFile())
    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
    startActivityForResult(imageCaptureIntent, requestCodeCapture)
  }

  /**
   * Only builds the path, under the public Pictures directory, with a timestamp name such as
   * IMG_yyyyMMdd_HHmmss.jpg. The file itself is not created. Returns null only when the folder is
   * missing and cannot be made.
   */
  private fun createImageFile(): File? {
    val storageDir = File(
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
      "CameraDemo"
    )
    var success = true
    if (!storageDir.exists()) {
      success = storageDir.mkdirs()
    }
    if (success) {
      val imageName =
        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
      val imageFile = File(storageDir.path + File.separator + imageName)
      return imageFile
    }
    return null
  }

  /**
   * Only request code 0 is handled. Capture starts only when the first two results are both
   * granted, so two permissions must have been requested.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>,
    grantResults: IntArray
  ) {
    if (requestCode != 0)
      return
    if (grantResults.isNotEmpty() &&
      grantResults[0] == PackageManager.PERMISSION_GRANTED &&
      grantResults[1] == PackageManager.PERMISSION_GRANTED
    ) {
      captureImage()
    }
  }

  /**
   * Shows the captured photo only for the capture request code and RESULT_OK. A cancelled capture
   * leaves ivImage as it was.
   */
  override fun onActivityResult(
    requestCode: Int, resultCode: Int, data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == requestCodeCapture) {
      if (resultCode == Activity.RESULT_OK) {
        val message = "onActivityResult: $activityResultTag"
        ivImage.setImageBitmap(BitmapFactory.decodeFile(captureUri?.path))
      }
    }
  }

  /**
   * Removes the first product with the same productId and refreshes the strip. An unknown product
   * changes nothing.
   */
  override fun onRemoveProduct(product: Product) {
    val index = selectedProducts.indexOfFirst { productToFind -> productToFind.productId == product.productId }
    if (index != -1) {
      selectedProducts.removeAt(index)
      addedSearchedProductsAdapter.setProducts(selectedProducts)
    }

  }

  /**
   * Up to API 23 the preview is paused in onPause. From API 24 it is paused in onStop instead, so
   * it keeps playing while visible in multi-window mode.
   */
  override fun onPause() {
    super.onPause()
    if (Util.SDK_INT <= Build.VERSION_CODES.M)
      player?.playWhenReady = false
  }

  override fun onResume() {
    super.onResume()

    when (activity) {
      is DrawerActivity -> {
        setToolbarInfo(BaseToolBarViewModel.ToolBarInfo(false, false, false, false))
      }
    }
  }

  /**
   * A pop requested while the fragment was stopped is carried out here.
   */
  override fun onStart() {
    super.onStart()
    isStopped = false
    if (popOnResume)
      popFragmentIfStopped()
  }

  /**
   * When stopped, the pop is only recorded. Otherwise the back stack is popped and the flag
   * cleared. For example, if an upload callback finishes while the app is in the background,
   * popOnResume becomes true, and the next onStart pops the screen.
   */
  private fun popFragmentIfStopped() {
    popOnResume = when {
      isStopped -> true
      else -> {
        fragmentManager?.popBackStack()
        false
      }
    }
  }

  override fun onStop() {
    super.onStop()
    isStopped = true
    if (Util.SDK_INT > Build.VERSION_CODES.M) {
      player?.playWhenReady = false
    }
  }

  /**
   * The player is released and the subscriptions cleared before the view goes away, so no callback
   * reaches a destroyed view. clear, unlike dispose, leaves both containers usable afterwards.
   */
  override fun onDestroyView() {
    releasePlayer()
    if (subscriptions.isUnsubscribed.not()) {
      subscriptions.clear()
    }
    if (compositeDisposable.isDisposed.not()) {
      compositeDisposable.clear()
    }
    super.onDestroyView()
  }

  /**
   * Builds analytics tags from the parts present. For example, text plus an image gives "text
   * image ", which is trimmed and has its spaces turned to "+" to become "{text+image}". Text only
   * gives "{text}", and nothing gives "{}".
   */
  fun uploadPost(
    postContent: ActivityContent,
    attachmentType: TypeOfAttachment?,
    uri: String,
    postText: String
  ) {
    var tags = ""
    if (postContent.text.isNotEmpty()) {
      tags += "text "
    }
    if (attachmentType != null) {
      tags += when (attachmentType) {
        TypeOfAttachment.IS_IMAGE -> {
          "image "
        }
        TypeOfAttachment.IS_VIDEO -> {
          "video "
        }
      }
    }

    tags = "{${tags.trim().replace("\\s".toRegex(), "+")}}"

    // Videos are uploaded as bytes through a file. Every other type, including null, posts
    // directly below.
    if (attachmentType == TypeOfAttachment.IS_VIDEO) {
      val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", App.locale).format(
        Date()
      ) + ".mp4"
      // The copy runs on the io dispatcher while the main thread stays free and the blocking dialog
      // stays up; what follows runs on the main thread once the file is written, so that
      // openFileInput below can find it by the same name.
      App.appScope.launch {
        copyUriToFile(fileName, uri)
        hideProgressDialog()

        // The video goes to the topic name, or to "global" when the name is null or empty. topicId
        // is not used here.
        val topic = topicName?.let {
          if (it.isNotEmpty()) {
            it
          } else {
            "global"
          }
        } ?: "global"

        // Reads the copy back from the app's private files by the same name. A missing file, or a
        // detached fragment, gives null and a toast.
        val fis: FileInputStream? = try {
          context?.openFileInput(fileName)
        } catch (e: FileNotFoundException) {
          null
        }
        if (fis != null) {
          val content = fis.readBytes()
          fis.close()
          // A network lookup failure only cancels notification 10. Any other exception replaces it
          // with the failure notification.
          val handler = CoroutineExceptionHandler { _, throwable ->
            Logger.d(throwable.message)
            if (throwable is UnknownHostException) {
              logVideoUploadFailure()
            } else {
              Logger.e("exception occurred in social video upload")
              notifyUploadFailed()
            }
          }
          // An empty file is not uploaded.
          if (content.isEmpty()) {
            App.context?.let {
              longToast(it, getString(R.string.unable_to_create_file_exception))
            }
          } else {
            postContent.addAttachment(MediaAttachment.video(content))
            AdobeAnalytics.trackPostCreated(tags)
            // The screen closes before the upload starts. The upload continues in App.appScope,
            // independently of this fragment.
            popFragmentIfStopped()
            App.appScope.launch(Dispatchers.IO + handler) {
              notifyUploadInProgress()
              uploadVideo(postContent, topic)
            }
          }
        } else {
          context?.let {
            longToast(it, getString(R.string.unable_to_create_file_exception))
          }
        }
      }
    } else {
      // With a topic id, a successful post credits points using the new activity id, refreshes the
      // feed and community, counts the post, tracks analytics and pops the screen. A failure only
      // hides the dialog and pops.
      topicId?.let {
        Communities.postActivity(postContent, PostActivityTarget.topic(it),
          Callback<GetSocialActivity> { postData ->
            Logger.d("successfully posted")
            val points = RequestSocialShareGlammPoints()
            points.setPlatform(Constants.PLATFORM_COMMUNITY_GLAMMPOINTS.CREATE_COMMUNITY_POST.value)
            points.setSlug(postData.id ?: "")
            socialViewModel?.creditSocialGlammPoints(points)
            hideProgressDialog()
            socialViewModel?.let { vm ->
              vm.fetchFeed()
              vm.refreshCommunity(true)
              vm.changePostCount(true)
            }
            AdobeAnalytics.trackPostCreated(tags)
            WebEngageAnalytics.trackCommunityPost(
              topicName ?: "",
              postData.id ?: ""
            )
            popFragmentIfStopped()
          },
          FailureCallback { _ ->
            Logger.e("failed posting")
            hideProgressDialog()
            popFragmentIfStopped()
          })
      } ?: run {
        // Without a topic id, the post goes to "global". updateApiCallState(1011) is called
        // whether the post succeeds or fails.
        Communities.postActivity(postContent, PostActivityTarget.topic("global"),
          object : Callback<GetSocialActivity?> {
            override fun onSuccess(activity: GetSocialActivity?) {
              Logger.d("successfully posted")
              socialViewModel?.let {
                it.updateApiCallState(1011)
                it.changePostCount(true)
              }
              AdobeAnalytics.trackPostCreated(tags)

              WebEngageAnalytics.trackCommunityPost(
                "global",
                activity?.id ?: ""
              )

              popFragmentIfStopped()
            }
          },
          FailureCallback { _ ->
            Logger.e("failed posting")
            socialViewModel?.updateApiCallState(1011)
            popFragmentIfStopped()
          })
      }
    }


  }


  /**
   * Turns the callback-based post into a suspend call. The continuation is handed to both
   * callbacks, which return the worker result. A synchronous exception shows the failure
   * notification and resumes with Result.failure.
   */
  internal suspend fun uploadVideo(postContent: ActivityContent, topic: String?): ListenableWorker.Result {
    return suspendCoroutine { continuation ->
      try {
        Communities.postActivity(
          postContent, PostActivityTarget.topic(topic),
          UploadVideoSuccessCallback(
            continuation,
            this,
            postContent,
            topic
          ),
          UploadVideoFailureCallback(
            continuation,
            this,
            postContent,
            topic
          )
        )
      } catch (e: Exception) {
        Logger.e("failed posted")
        notifyUploadFailed()
        continuation.resume(ListenableWorker.Result.failure())
      }
    }
  }


  /**
   * The field gets focus first, because the soft keyboard is shown for a focused view.
   */
  private fun showKeyboard(activity: FragmentActivity, editText: EditText) {
    val imm =
      activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    editText.requestFocus()
    imm.showSoftInput(editText, 0)
  }


  /**
   * A video only reports IS_VIDEO, since its bytes are attached later in uploadPost. An image is
   * decoded to a bitmap and attached here. Anything else reports null, and the post carries text
   * only. Exceptions thrown inside the create block reach the subscriber's error handler.
   */
  fun prepareAttachment(
    uri: Uri,
    postContent: ActivityContent
  ): Single<Pair<ActivityContent, TypeOfAttachment?>> {
    return Single.create<Pair<ActivityContent, TypeOfAttachment?>> {
      var attachment: TypeOfAttachment? = null
      if (isVideoFile(uri, context)) {
        attachment = TypeOfAttachment.IS_VIDEO
      } else if (isImageFile(uri, context)) {
        attachment = TypeOfAttachment.IS_IMAGE
        // The full-size image is decoded on the io thread that createPost subscribes on. activity
        // must still be attached, or the !! throws.
        val bitmap = MediaStore.Images.Media.getBitmap(activity!!.contentResolver, uri)
        postContent.addAttachment(MediaAttachment.image(bitmap))
        Logger.d("Bitmap is $bitmap")
      }
      it.onSuccess(Pair(postContent, attachment))
    }
  }

  private fun logVideoUploadFailure() {
    Logger.e("network exception occurred in social video upload")
    // Removes the in-progress notification, id 10, without showing a failure.
    notificationManager.cancel(10)
  }

  /**
   * Since the upload is a background task, this method shows a notification in case the
   * application is not in foreground
   */
  private fun notifyUploadInProgress() {
    // All three upload notifications use id 10, so each replaces the previous one. Texts fall back
    // to resource strings when no preferences manager is available.
    notificationManager.sendNotification(
      "upload video",
      "upload community video",
      "video upload",
      10,
      App.context!!,
      App.sharedPreferencesManager?.getLocalizedString("backgroundUploadTitle", R.string.background_video_upload)
        ?: App.context!!
          .getString(R.string.background_video_upload),
      App.sharedPreferencesManager?.getLocalizedString("backgroundUploadSubTitle", R.string.background_video_upload)
        ?: App.context!!
          .getString(R.string.background_video_upload),
      android.R.drawable.stat_sys_upload
    )
  }

  /**
   * Since the upload is a background task, this method shows a notification in case the
   * application is not in foreground
   */
  internal fun notifyUploadSuccess() {
    // Uses the upload-done icon with the success texts.
    notificationManager.sendNotification(
      "upload video",
      "upload community video",
      "video upload",
      10,
      App.context!!,
      App.sharedPreferencesManager?.getLocalizedString("backgroundUploadSuccessTitle", R.string.background_video_upload_success)
        ?: App.context!!
          .getString(R.string.background_video_upload_success),
      App.sharedPreferencesManager?.getLocalizedString("backgroundUploadSuccessSubTitle", R.string.background_video_upload_success)
        ?: App.context!!
          .getString(R.string.background_video_upload_success),
      android.R.drawable.stat_sys_upload_done
    )
  }

  /**
   * Since the upload is a background task, this method shows a notification in case the
   * application is not in foreground
   */
  internal fun notifyUploadFailed() {
    Logger.e("social video upload failed")
    // Logs, then shows the failure texts under the same id and icon as the success notification.
    notificationManager.sendNotification(
      "upload video",
      "upload community video",
      "video upload",
      10,
      App.context!!,
      App.sharedPreferencesManager?.getLocalizedString("backgroundUploadFailureTitle", R.string.background_video_upload_failure)
        ?: App.context!!
          .getString(R.string.background_video_upload_failure),
      App.sharedPreferencesManager?.getLocalizedString("backgroundUploadFailureSubTitle", R.string.background_video_upload_failure)
        ?: App.context!!
        .getString(R.string.background_video_upload_failure),
      android.R.drawable.stat_sys_upload_done
    )
  }


  /**
   * Trims each productId and joins them with commas. For example, " 12" and "34" give "12,34". An
   * empty selection gives "", which createPost treats as no tagged products.
   */
  private fun getTaggedProductIds(): String {
    return if (selectedProducts.isEmpty()) {
      ""
    } else {
      (selectedProducts.map { it.productId?.trim() }).joinToString(",")
    }
  }
}
