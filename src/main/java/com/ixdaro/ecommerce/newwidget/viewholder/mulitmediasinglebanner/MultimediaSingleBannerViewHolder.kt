/*
 * Renders one multimedia banner widget. The first child item is shown either as an image or as a
 * video thumbnail with a play button, and an optional countdown timer is placed over it. bind
 * stores the page interactor and passes the first child to bindBanner. It then wires a root click
 * that logs analytics and follows the child's target link, and finally calls updateCountdown. The
 * YouTube player is set up lazily: the first play tap goes through initPlayer, which waits for the
 * ready callback, keeps the player in ytPlayer and cues the video, while later taps cue directly.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.mulitmediasinglebanner

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.ui.PlayerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.CountdownTimerWithCustomLayout
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.databinding.ItemMultimediaSingleBannerBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.xowall.BasePageInteractor
import com.orhanobut.logger.Logger
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

class MultimediaSingleBannerViewHolder(
    private val binding: ItemMultimediaSingleBannerBinding
): PersonalizedWidgetBaseViewHolder(binding.root) {
    private var bannerImage: ImageView? = null
    private var playVideoImage: ImageView? = null
    private var playerView: PlayerView? = null
    private var youTubePlayerView: YouTubePlayerView? = null
    private lateinit var basePageInteractor: BasePageInteractor
    /**
     * Stays -1 until bind stores the position from the page params.
     */
    private var widgetPosition: Int = -1
    private var countdownTimer2: CountdownTimerWithCustomLayout? = null
    /**
     * A copy of the countdown view's layout params, taken at construction before any ConstraintSet
     * edits. It is null when the view is missing or its params are not ConstraintLayout params;
     * the timer is then repositioned from whatever constraints the view has at that moment.
     */
    private val initialTimerParams = (binding.root.findViewById<View>(R.id.countDownCustomView)?.layoutParams as? ConstraintLayout.LayoutParams)
        ?.let { ConstraintLayout.LayoutParams(it) }

    // youtube
    private lateinit var ytPlayer: YouTubePlayer
    /**
     * The last playback position reported by onCurrentSecond. The full-screen listener appends it
     * as the t parameter.
     */
    private var currentSecond: Float = 0f
    /**
     * Assigned only in the video branch of bindBanner, and only when a thumbnail URL is present.
     * The full-screen listener reads it, so that listener relies on such a bind having happened
     * first.
     */
    private lateinit var videoUri: Uri
    /**
     * Attached to the player once it is ready. Apart from recording currentSecond in
     * onCurrentSecond, each callback only logs.
     */
    private val youtubePlayerListener = object : YouTubePlayerListener {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            Logger.d("onReady")
        }

        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerConstants.PlayerState
        ) {
            Logger.d("onStateChange")
        }

        override fun onPlaybackQualityChange(
            youTubePlayer: YouTubePlayer,
            playbackQuality: PlayerConstants.PlaybackQuality
        ) {
            Logger.d("onPlaybackQualityChange")
        }

        override fun onPlaybackRateChange(
            youTubePlayer: YouTubePlayer,
            playbackRate: PlayerConstants.PlaybackRate
        ) {
            Logger.d("onPlaybackRateChange")
        }

        override fun onError(
            youTubePlayer: YouTubePlayer,
            error: PlayerConstants.PlayerError
        ) {
            Logger.d("onError:$error")
        }

        override fun onApiChange(youTubePlayer: YouTubePlayer) {
            Logger.d("onApiChange")
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            Logger.d("onCurrentSecond:$second")
            currentSecond = second
        }

        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
            Logger.d("onVideoDuration:$duration")
        }

        override fun onVideoLoadedFraction(
            youTubePlayer: YouTubePlayer,
            loadedFraction: Float
        ) {
            Logger.d("onVideoLoadedFraction:$loadedFraction")
        }

        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
            Logger.d("onVideoId:$videoId")
        }
    }

    /**
     * Looked up by ID rather than through the binding, so it stays null if the layout has no such
     * view; every use of it is null-safe.
     */
    init {
        countdownTimer2 = binding.root.findViewById<CountdownTimerWithCustomLayout>(R.id.countDownCustomView)
    }

    /**
     * The anonymous listener removes itself on its first onReady, so it acts only once. It stores
     * the player, attaches youtubePlayerListener and cues the ID captured from the tap. Until
     * onReady fires, ytPlayer is uninitialized, and the tap handler in bindBanner keeps routing
     * taps here.
     */
    private fun initPlayer(videoId: String?) {
        binding.mYtPlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                ytPlayer = youTubePlayer
                binding.mYtPlayerView.removeYouTubePlayerListener(this)
                ytPlayer.addListener(youtubePlayerListener)
                videoId?.let {
                    cueVideo(it)
                }
            }
        })
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        this.basePageInteractor = newWidgetPageParams.basePageInteractor
        this.widgetPosition = newWidgetPageParams.widgetPosition
        bannerImage = binding.imgvwBanner
        playVideoImage = binding.imgvwPlayVideo
        playerView = binding.mPlayerView
        youTubePlayerView = binding.mYtPlayerView
        // Only the first child is shown. An empty or null list gives null, and bindBanner then
        // changes nothing.
        val widgetItem =
            newWidgetPageParams.item.items?.firstOrNull()
        bindBanner(widgetItem, newWidgetPageParams.imageLoader, newWidgetPageParams.sharedPreferencesManager)
        // Tracking happens on every tap, but navigation needs a non-blank target link on the child
        // captured at bind time.
        binding.root.setOnClickListener {
            val actualData = newWidgetPageParams.item.title ?: ""
            App.trackWidgetClick(
                eventType = newWidgetPageParams.item.designId?.widgetName.orEmpty(),
                eventName = actualData,
                eventPosition = IxdaRoUtility.getWidgetPosition(
                    newWidgetPageParams.widgetPosition,
                    newWidgetPageParams.widgetList
                ),
                sectionName = newWidgetPageParams.item.title
                    ?: "",
                productId = 0,
                vendorCode = newWidgetPageParams.sharedPreferencesManager.vendorCode
            )
            val targetLink = widgetItem?.targetLink
            if (!targetLink.isNullOrBlank()) {
                newWidgetPageParams.basePageInteractor
                    .navigateMultimediaWidget(
                        deeplink = targetLink,
                        title = actualData
                    )
            }
        }
        updateCountdown(newWidgetPageParams.item)
    }

    private fun bindBanner(
        bannerData: PersonalizedWidgetChild?,
        imageLoader: ImageLoaderGlide,
        prefs: SharedPreferencesManager
    ) {
        bannerData?.let {banner ->
            when(banner.asset?.firstOrNull()?.type ?: "") {
                "video" -> {
                    imageLoader.loadIcon(
                        prefs.getImageUrlForKey("playVideoImage"),
                        binding.imgvwPlayVideo
                    )
                    binding.imgvwPlayVideo.visibility = View.VISIBLE
                    val url = banner.asset?.firstOrNull()?.properties?.thumbnailUrl ?: ""
                    loadBannerImage(bannerData, imageLoader, url, binding.imgvwBanner)
                    // Clearing the listener first stops a reused holder from keeping the previous
                    // video's tap handler. The icon becomes clickable again only when a video ID
                    // is found below.
                    binding.imgvwPlayVideo.setOnClickListener(null)
                    binding.imgvwPlayVideo.isClickable = false
                    // With a blank thumbnail URL, the play icon is visible but inert, and the
                    // other views keep their earlier visibility.
                    if (url.isNotBlank()) {
                        binding.mPlayerView.visibility = View.GONE
                        binding.imgvwPlayVideo.visibility = View.VISIBLE
                        binding.imgvwBanner.visibility = View.VISIBLE
                        binding.mYtPlayerView.visibility = View.VISIBLE
                        val videoUriString = banner.asset?.firstOrNull()?.url
                        videoUri = Uri.parse(videoUriString)
                        val youtubeUrlRegEx =
                            "((?<=(v|V)/)|(?<=be/)|(?<=(\\?|\\&)v=)|(?<=embed/))([\\w-]++)"
                        Regex(youtubeUrlRegEx).find(videoUriString.orEmpty(), 0)?.value?.let { videoId ->
                            binding.imgvwPlayVideo.setOnClickListener {
                                // A player that is already ready is reused. Otherwise this tap
                                // creates the ready listener that will cue this ID.
                                if(::ytPlayer.isInitialized) {
                                    cueVideo(videoId)
                                } else {
                                    initPlayer(videoId)
                                }
                            }
                        }
                    }
                }
                "image" -> {
                    binding.mYtPlayerView.visibility = View.GONE
                    binding.mPlayerView.visibility = View.GONE
                    binding.imgvwPlayVideo.visibility = View.GONE
                    binding.imgvwBanner.visibility = View.VISIBLE
                    loadBannerImage(bannerData, imageLoader, banner.asset?.firstOrNull()?.url ?: "", binding.imgvwBanner)
                }
            }
        }
    }

    /**
     * Hides the views layered over the YouTube view, which bindBanner has already made visible,
     * and then cues from 0 seconds. ytPlayer must be initialized, which both callers ensure.
     */
    private fun cueVideo(videoId: String) {
        binding.imgvwPlayVideo.visibility = View.GONE
        binding.imgvwBanner.visibility = View.GONE
        binding.mPlayerView.visibility = View.GONE
        ytPlayer.cueVideo(videoId, 0f)
    }

    /**
     * Does nothing for a blank URL or when the first asset has no properties. When both width and
     * height are given, the view's height is fitted to the asset's ratio before loading; otherwise
     * the image loads at the view's current size.
     */
    private fun loadBannerImage(
        bannerData: PersonalizedWidgetChild?,
        imageLoader: ImageLoaderGlide,
        bannerImgUrl: String?,
        bannerImage: ImageView?,
    ) {
        if(bannerImgUrl.isNullOrBlank()) return
        val actualData = bannerData?.asset?.firstOrNull()
        actualData?.properties?.apply {
            if (bannerImage != null) {
                if (width != null && height != null) {
                    // For an asset 1080 wide and 540 tall, the ratio is 2.0, which
                    // Utility.calculateHeight combines with the measured view width.
                    val aspectRatio = width!!.toFloat()/height!!.toFloat()
                    // Resize the view to the asset's aspect ratio once its width is known
                    bannerImage.post {
                        val viewWidth = bannerImage.width.toFloat()
                        val viewHeight = Utility.calculateHeight(aspectRatio, viewWidth)
                        bannerImage.layoutParams?.height = viewHeight.roundToInt()
                        bannerImage.requestLayout()
                        // The load is issued only after the new height has been set and a layout
                        // requested.
                        imageLoader.loadImage(bannerImgUrl, bannerImage)
                    }
                } else {
                    imageLoader.loadImage(bannerImgUrl, bannerImage)
                }
            }
        }
    }

    /**
     * Hides the timer when the first multimedia detail switches it off or lacks either date; a
     * null showTimer does not count as off. Otherwise the timer runs only inside the start-to-end
     * window, counting down to the end date, and is placed according to timerPosition.
     */
    private fun updateCountdown(item: PersonalizedWidget) {
        val actualItem = item.actualItem as? WidgetV2
        if(actualItem?.multimediaDetails?.firstOrNull()?.getChildMetaInfo()?.showTimer == false) {
            countdownTimer2?.visibility = View.GONE
            return
        }
        countdownTimer2?.visibility = View.VISIBLE
        if(actualItem?.multimediaDetails?.firstOrNull()?.startDate.isNullOrBlank() ||
            actualItem?.multimediaDetails?.firstOrNull()?.endDate.isNullOrBlank()) {
            countdownTimer2?.visibility = View.GONE
            return
        }
        // Formatting now with a UTC formatter and parsing it back drops the milliseconds, giving
        // the current instant truncated to the second. That instant is then written in the same
        // ISO pattern the dates use.
        val cal = Date()
        val df: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        df.timeZone = TimeZone.getTimeZone("UTC")
        val date: Date = df.parse(df.format(cal))
        val currentUTCTS = DateUtil.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        val startDateTs = actualItem?.multimediaDetails?.firstOrNull()?.startDate ?: currentUTCTS
        val startDateUTCTS = DateUtil.getTimeDifference(startDateTs, currentUTCTS)
        val endDateTs = actualItem?.multimediaDetails?.firstOrNull()?.endDate ?: currentUTCTS
        val endDateUTCTS = DateUtil.getTimeDifference(currentUTCTS, endDateTs)

        Logger.d("thanos diffrence between start and current - $startDateUTCTS && end and current - $endDateUTCTS")

        // The timer is shown only when both differences, taken as (start, now) and (now, end), are
        // zero or more; otherwise it is hidden.
        if(startDateUTCTS >= 0 && endDateUTCTS >= 0) {
            Logger.d("thanos hiding countdownview on line 163")
            var endDateMills = 0L
            // If the end date fails to parse, the exception is swallowed and setTimer receives 0.
            try {
                endDateMills = DateUtil.getTimeInMillis(
                    actualItem?.multimediaDetails?.firstOrNull()?.endDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                )
            } catch (e: Exception){
            }
            countdownTimer2?.setTimer(endDateMills)
            countdownTimer2?.startTimer()
            countdownTimer2?.showTimer()

            val set = ConstraintSet()
            // Restoring the snapshot before cloning makes the ConstraintSet start from the
            // original constraints. This brings back any side cleared by an earlier bind of this
            // reused holder.
            initialTimerParams?.let { countdownTimer2?.layoutParams = ConstraintLayout.LayoutParams(it) }
            // A null position falls back to RIGHTTOP. Each case clears the constraints on the
            // sides away from the target corner, so the view stays pinned to the remaining ones.
            // CENTER reaches the empty branch and keeps the restored constraints.
            when(actualItem?.multimediaDetails?.firstOrNull()?.assetDetails?.properties?.timerPosition ?: TimerPosition.RIGHTTOP) {
                TimerPosition.LEFTTOP -> {
                    set.clone(binding.constraintLayout)
                    set.clear(R.id.countDownCustomView, ConstraintSet.END)
                    set.clear(R.id.countDownCustomView, ConstraintSet.BOTTOM)
                    set.applyTo(binding.constraintLayout)
                }
                TimerPosition.LEFTBOTTOM -> {
                    set.clone(binding.constraintLayout)
                    set.clear(R.id.countDownCustomView, ConstraintSet.END)
                    set.clear(R.id.countDownCustomView, ConstraintSet.TOP)
                    set.applyTo(binding.constraintLayout)
                }
                TimerPosition.RIGHTTOP -> {
                    set.clone(binding.constraintLayout)
                    set.clear(R.id.countDownCustomView, ConstraintSet.START)
                    set.clear(R.id.countDownCustomView, ConstraintSet.BOTTOM)
                    set.applyTo(binding.constraintLayout)
                }
                TimerPosition.RIGHTBOTTOM -> {
                    set.clone(binding.constraintLayout)
                    set.clear(R.id.countDownCustomView, ConstraintSet.START)
                    set.clear(R.id.countDownCustomView, ConstraintSet.TOP)
                    set.applyTo(binding.constraintLayout)
                }
                // The middle cases keep both start and end, so horizontal placement comes from
                // that pair in the restored params.
                TimerPosition.MIDDLETOP -> {
                    set.clone(binding.constraintLayout)
                    set.clear(R.id.countDownCustomView, ConstraintSet.BOTTOM)
                    set.applyTo(binding.constraintLayout)
                }
                TimerPosition.MIDDLEBOTTOM -> {
                    set.clone(binding.constraintLayout)
                    set.clear(R.id.countDownCustomView, ConstraintSet.TOP)
                    set.applyTo(binding.constraintLayout)
                }
                else -> {}
            }
            countdownTimer2?.visibility = View.VISIBLE

        } else {
            countdownTimer2?.visibility = View.GONE
        }
    }

    /**
     * Opens the video URL with the last reported second appended through the page interactor. For
     * example, "...watch?v=abc12" at 12.5 seconds becomes "...watch?v=abc12&t=12.5".
     */
    private val fullScreenClickListener = View.OnClickListener{
        Logger.d("onYouTubePlayerEnterFullScreen")
        val uri = Uri.parse("${videoUri}&t=$currentSecond")
        basePageInteractor.openUrl(uri.toString())
    }

}
