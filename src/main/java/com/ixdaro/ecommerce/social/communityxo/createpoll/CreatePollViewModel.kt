/*
 * Drives poll creation for a community screen: topic titles are loaded into LiveData and reused as
 * a lookup table, while poll outcomes are published through a second LiveData. A text poll is sent
 * through the repository over HTTP, but a success result reaches pollResult only when the socket's
 * "message" event delivers a response with a slug, which also credits points. createTextPoll
 * builds the socket lazily, connects it if needed and sends the poll once the server signals
 * readiness. An image poll first uploads each file in turn through a coroutine wrapped around Rx,
 * then goes down the text-poll path with the returned URLs as options; onCleared tears the socket
 * down.
 */
package com.ixdaro.ecommerce.social.communityxo.createpoll

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.analytics.AnalyticsEventParams
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.checkout.CheckoutPresenter
import com.ixdaro.ecommerce.repository.popxo.createpoll.CreatePollRepository
import com.ixdaro.ecommerce.v2.popxo.CreatePollResponse
import com.ixdaro.ecommerce.v2.popxo.CreateTextPollRequest
import com.ixdaro.ecommerce.v2.popxo.PollOptionRequest
import com.ixdaro.ecommerce.v2.popxo.PopXoTopicTitleResponse
import com.ixdaro.ecommerce.v2.profile.models.ProfilePictureUploadResponse
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.io.File
import java.net.URISyntaxException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class CreatePollViewModel @Inject constructor(
    private val createPollRepository: CreatePollRepository,
    private val mPrefs: SharedPreferencesManager,
    gson: Gson,
    private val okHttpClient: OkHttpClient,
    private val creditGlammPoints: CreditGlammPoints
) : BaseVM() {
    init {
        // Hands the injected Gson to the inherited property, which the socket message handler uses
        // to parse and log payloads.
        this.gson = gson
    }
    /**
     * Besides feeding the UI, this value is the cache that getTopicTitle and findTopicImageUrl
     * read, so both return empty strings until fetchTopicTitles has succeeded.
     */
    private val mutableTopicTitles = MutableLiveData<Result<PopXoTopicTitleResponse>>()
    val topicTitles: LiveData<Result<PopXoTopicTitleResponse>> = mutableTopicTitles
    fun getTopicTitle(index: Int): String {
        // Yields an empty string when there is no data or the title is null; the null-safe chain
        // does not cover an index outside the topics list, so callers must pass a valid position.
        return mutableTopicTitles.value?.data?.topics?.get(index)?.title ?: ""
    }
    fun fetchTopicTitles() {
        mutableTopicTitles.value = Result.loading()
        disposables.add(
            createPollRepository.getTopicTitles()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        mutableTopicTitles.value = Result.success(it)
                    }, {
                        mutableTopicTitles.value = Result.error(NetworkUtil.getErrorMessage(it))
                    }
                )
        )
    }
    /**
     * Created on the first createTextPoll call and then kept for the ViewModel's lifetime; it
     * stays null if the socket URI is rejected.
     */
    private var socket: Socket? = null

    /**
     * Receives loading and error states from several paths, but a success state comes only from
     * the socket "message" handler.
     */
    private val mutablePollResult = MutableLiveData<Result<CreatePollResponse>>()
    val pollResult: LiveData<Result<CreatePollResponse>> = mutablePollResult

    private fun initSocket() {
        try {
            IO.Options().apply {
                transports = arrayOf(WebSocket.NAME)
                // The token is read once, when the socket is built, and is not refreshed later
                // because initSocket runs only while socket is null.
                query = "token=${mPrefs.accessTokenNode}"
                callFactory = okHttpClient
            }.also {
                socket = IO.socket("https://socket.pollapp.example", it)
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace();
        }
    }

    private fun listenToSocket(callback: CheckoutPresenter.OnSockectConnectCallback) {
        socket?.apply {
            // The connected callback fires on the first "server" event, not on the library's
            // connect event, and only once per registration.
            once("server") {
                Logger.d("Socket Shopfront Connect: ")
                callback.onConnected()
            }

            on("message") {
                // Empty or null argument arrays are ignored; otherwise the first argument is
                // parsed as a CreatePollResponse, and postValue is used because socket listeners
                // run off the main thread.
                if (it?.isNotEmpty() == true) {
                    Logger.d("Socket message Args: ${gson.toJson(it[0])}")
                    val response =
                        gson.fromJson(it[0].toString(), CreatePollResponse::class.java)
                    Logger.d("Socket Shopfront Message: ${gson.toJson(response)}")
                    Logger.d("Socket Shopfront Response: $response")
                    // A slug marks a created poll: it is sent along to credit points, and the
                    // response becomes the success result; a payload without one is reported as an
                    // error.
                    if (response?.data?.slug != null) {
                        creditGlammPoints.creditPoints(RequestSocialShareGlammPoints().apply {
                            platform =
                                Constants.PLATFORM_COMMUNITY_GLAMMPOINTS.CREATE_POLL.value
                            slug = response.data?.slug ?: ""
                        })
                        mutablePollResult.postValue(Result.success(response))
                    } else {
                        mutablePollResult.postValue(Result.error("Something went wrong"))
                    }
                }
            }

            // Both "error" here and "close" below route to onDisconnected, which in createTextPoll
            // posts an error result.
            on("error") {
                Logger.d("Socket Shopfront  ERROR: ")
                callback.onDisconnected()
            }

            on("connect_timeout") {
                Logger.d("Socket EVENT_CONNECT_TIMEOUT: ")
            }
            on(Socket.EVENT_CONNECT_ERROR) {
                Logger.d("Socket EVENT_CONNECT_ERROR: ")
            }
            on("reconnect") {
                Logger.d("Socket EVENT_RECONNECT: ")
            }
            on("reconnect_attempt") {
                Logger.d("Socket EVENT_RECONNECT_ATTEMPT: ")
            }
            on("reconnect_failed") {
                Logger.d("Socket EVENT_RECONNECT_FAILED:")
            }
            on("open") {
                Logger.d("Socket EVENT_OPEN: ")
            }
            on("close") {
                Logger.d("Socket EVENT_CLOSE: ")
                callback.onDisconnected()
            }
        }
    }

    private fun disconnectSocket() {
        // off() at the end removes every listener, including the pending once("server") handler,
        // so no callback runs after teardown.
        socket?.close()
        socket?.disconnect()
        socket?.off()
    }

    private fun connectSocket(callback: CheckoutPresenter.OnSockectConnectCallback) {
        socket?.apply {
            if (!connected()) {
                // Clearing old listeners first stops a second connect attempt from stacking
                // handlers, which would otherwise fire an earlier callback and send the poll
                // twice.
                socket?.off()
                listenToSocket(callback)
                socket?.connect()
            }
        }
    }

    override fun onCleared() {
        disconnectSocket()
        super.onCleared()
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            App.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        return networkInfo?.isConnected == true
    }

    fun createTextPoll(createTextPollRequest: CreateTextPollRequest) {
        if (socket == null) {
            initSocket()
        }
        // Loading is posted before any connection work, so the UI shows progress even while
        // waiting on the socket.
        mutablePollResult.postValue(Result.loading())
        // Only an existing, disconnected socket is connected first; otherwise the poll is posted right away
        if (socket?.connected() == false) {
            if (isNetworkAvailable()) {
                val callback = object : CheckoutPresenter.OnSockectConnectCallback {
                    override fun onConnected() {
                        Logger.d("Socket onConnected Poll Creation Request - ")
                        postTextPoll(createTextPollRequest)
                    }

                    override fun onDisconnected() {
                        Logger.d("Socket onDisconnected Poll Creation Request - ")
                        mutablePollResult.postValue(Result.error("Something went wrong"))
                    }
                }
                connectSocket(callback)
            } else {
                mutablePollResult.postValue(Result.error("Please check your internet connection"))
            }
        } else {
            Logger.d("Socket Already Connected Poll Creation Request - ")
            postTextPoll(createTextPollRequest)
        }
    }

    private fun postTextPoll(createTextPollRequest: CreateTextPollRequest) {
        // Loading is posted again here because this method can run later from the socket callback.
        mutablePollResult.postValue(Result.loading())
        disposables.add(
            createPollRepository.createPoll(createTextPollRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // On success only analytics and logging happen; the poll's success result
                        // arrives separately through the socket message.
                        val typeOfCommunityXoPost =
                            if (it.imagePoll == true) {
                                AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_POLL
                            } else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_POLL

                        WebEngageAnalytics.communityXOPost(
                            typeOfCommunityXoPost,
                            it.id ?: "",
                            findTopicImageUrl(it.topic ?: "")
                        )
                        Logger.d("Create Poll Request $it")
                    }, {
                        mutablePollResult.postValue(Result.error(NetworkUtil.getErrorMessage(it)))
                    }
                )
        )
    }

    private suspend fun getImageUrlFromServer(file: File): ProfilePictureUploadResponse? {
        // Bridges the Rx upload into a suspending call: the first element of the response resumes
        // the coroutine, so the response list must not be empty.
        return suspendCoroutine { continuation ->
            disposables.add(
                createPollRepository.uploadImage(file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { response ->
                            response.first().let { imageUrl ->
                                continuation.resume(imageUrl)
                            }
                        }, {
                            // The error result is posted before resuming with null, so
                            // postImagePoll can stop without posting again.
                            mutablePollResult.postValue(Result.error(NetworkUtil.getErrorMessage(it)))
                            continuation.resume(null)
                        }
                    )
            )
        }
    }

    private fun findTopicImageUrl(topicTitle: String): String {
        // Matches by exact title and returns the first hit; for example, a topic title absent from
        // the loaded list, or topics not yet loaded, gives an empty string.
        return mutableTopicTitles.value?.data?.topics?.firstOrNull { it.title == topicTitle }?.imageUrl
            ?: ""
    }

    /** The poll of two pictures as the sheet hands it over: the pictures it could save (a failed one is null). */
    fun createImagePoll(listOfBodies: List<File?>, createTextPollRequest: CreateTextPollRequest) =
        if (listOfBodies.any { it == null }) {
            mutablePollResult.postValue(Result.error("Something went wrong"))
        } else {
            // Every entry is non-null at this point, so filterNotNull only narrows the list type.
            postImagePoll(listOfBodies.filterNotNull(), createTextPollRequest)
        }

    fun postImagePoll(listOfBodies: List<File>, createTextPollRequest: CreateTextPollRequest) {
        viewModelScope.launch {
            mutablePollResult.postValue(Result.loading())
            val list = mutableListOf<PollOptionRequest>()
            // Uploads run one after another in list order, so the option order matches the file
            // order; two files give options with the first URL and then the second.
            listOfBodies.forEach {
                val images = withContext(Dispatchers.IO) {
                    getImageUrlFromServer(it)

                }
                // A failed upload stops the poll here; its error result has already been posted.
                if (images == null) return@launch
                // An upload response without a URL still adds an option, using an empty string.
                list.add(PollOptionRequest(images?.url ?: ""))
            }
            // The copy swaps in the uploaded options and goes through createTextPoll, so image
            // polls also depend on the socket for their success result.
            createTextPollRequest.copy(options = list).apply {
                createTextPoll(this)
            }
        }

    }
}
