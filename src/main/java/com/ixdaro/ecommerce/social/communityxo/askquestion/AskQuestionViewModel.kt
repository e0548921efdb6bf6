/*
 * Backs the ask-question screen: it loads topics, uploads an image and reduces the reply to a list
 * of URLs, and posts a question whose final result arrives over a socket.io connection rather than
 * the HTTP reply. Each operation reports through its own LiveData as loading, then success or
 * error. Posting creates the socket lazily and connects it if it is not connected. The HTTP
 * request goes out only after the server's "server" event fires. The HTTP reply handles only the
 * duplicate-question case and point crediting, while the socket "message" event delivers the
 * success or error that the screen sees.
 */
package com.ixdaro.ecommerce.social.communityxo.askquestion

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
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
import com.ixdaro.ecommerce.repository.popxo.askquestion.AskQuestionRepository
import com.ixdaro.ecommerce.v2.popxo.PostQuestionRequest
import com.ixdaro.ecommerce.v2.popxo.PostQuestionResponse
import com.ixdaro.ecommerce.v2.popxo.PostQuestionResponseData
import com.ixdaro.ecommerce.v2.popxo.Topic
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.socket.client.IO
import io.socket.client.Socket
import java.io.File
import java.net.URISyntaxException
import javax.inject.Inject
import okhttp3.OkHttpClient

class AskQuestionViewModel @Inject constructor(
    private val repository: AskQuestionRepository,
    private val creditPoints: CreditGlammPoints,
    private val httpClient: OkHttpClient,
    private val prefs: SharedPreferencesManager,
    gson: Gson
) : BaseVM() {
    /**
     * Stores the injected Gson in the field inherited from BaseVM; bindSocketListeners uses that
     * field to parse the socket message payloads.
     */
    init {
        this.gson = gson
    }
    private val topicsMutable = MutableLiveData<Result<List<Topic>>>()
    val topicsLiveData: LiveData<Result<List<Topic>>> = topicsMutable
    /** The topics as the ask-question screen observes them. */
    val topics: LiveData<Result<List<Topic>>> get() = topicsLiveData

    private val tagsMutable = MutableLiveData<Result<List<String>>>()
    val tagsLiveData: LiveData<Result<List<String>>> = tagsMutable

    private val postResultMutable = MutableLiveData<Result<PostQuestionResponse>>()
    val postResultLiveData: LiveData<Result<PostQuestionResponse>> = postResultMutable
    /**
     * Shared by every postQuestion call. It stays null until initSocket succeeds, and
     * sendPostQuestion sets it back to null so that the next post builds a new socket.
     */
    private var socket : Socket? = null


    /**
     * The fetch runs on the IO scheduler and its result is delivered on the main thread, which is
     * why the callbacks can assign value directly instead of calling postValue.
     */
    fun loadTopics() {
        topicsMutable.value = Result.loading()
        disposables.add(
            repository.fetchTopics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer {
                        topicsMutable.value = Result.success(it)
                    },
                    Consumer {
                        topicsMutable.value = Result.error(NetworkUtil.getErrorMessage(it))
                    }
                )
        )
    }

    fun getSocket(): Socket? {
        return socket
    }

    fun setSocket(value : Socket?){
        socket = value
    }

    fun postQuestion(request: PostQuestionRequest){
        if(socket == null){
            initSocket()
        }
        // postValue is used here because, unlike the callbacks that assign value, this call does
        // not rely on observeOn to reach the main thread.
        postResultMutable.postValue(Result.loading())

        // If the socket is already connected, or initSocket failed and left it null, the else
        // branch sends the HTTP request immediately.
        if(socket!=null && !socket!!.connected()){
            if(isNetworkAvailable()){
                // The question is posted only after the "server" event fires, so the HTTP request
                // never races the socket that will carry the reply; only on the first one, so a
                // reconnect does not post it again.
                connectSocket(object : CheckoutPresenter.OnSockectConnectCallback{
                    private var questionSent = false

                    override fun onConnected() {
                        if (questionSent) return
                        questionSent = true
                        Logger.d("Socket onConnected Poll Creation Request - ")
                        sendPostQuestion(request)
                    }

                    override fun onDisconnected() {
                        Logger.d("Socket onDisconnected Poll Creation Request - ")
                        // Both the "error" and "close" socket events lead here, so either one
                        // turns the pending post into an error result.
                        postResultMutable.postValue(Result.error("Something went wrong"))
                    }

                })
            }else{
                postResultMutable.postValue(Result.error("Please check your internet connection"))
            }
        }else{
            Logger.d("Socket Already Connected Poll Creation Request - ")
            sendPostQuestion(request)
        }
    }

    /**
     * A successful non-duplicate reply does not set postResultMutable; the screen leaves the
     * loading state only through the socket "message" handler or an error.
     */
    private fun sendPostQuestion(request: PostQuestionRequest){
        disposables.add(
            repository.createQuestion(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer{
                        // For a duplicate question, the socket is disconnected and cleared so that
                        // the next postQuestion call goes through initSocket again. The server's
                        // message is preferred over the localized fallback string.
                        if(it.data.questionExists){
                            getSocket()?.disconnect()
                            setSocket(null)
                            postResultMutable.value = Result.error(it.data.message?: prefs.getLocalizedString("questionExist", R.string.question_already_exists))
                        }else{
                            // The post counts as an image question only when images is non-null
                            // and non-empty. A missing slug is reported as "0" and a missing topic
                            // as an empty string.
                            WebEngageAnalytics.trackCommunityPostCreated(
                                if(request.images!=null && request.images!!.isNotEmpty()) AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_QUESTION else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_QUESTION, it?.data?.slug?:"0", request.topic?:""
                            )
                            Logger.d("Question created $it")
                            // Points are credited against the new question's slug, or against an
                            // empty slug when the server returned none.
                            creditPoints.creditPoints(RequestSocialShareGlammPoints().apply {
                                platform = Constants.PLATFORM_COMMUNITY_GLAMMPOINTS.CREATE_QUESTION.value
                                slug = it.data.slug ?: ""
                            })
                        }
                    },
                    Consumer {
                        postResultMutable.value = Result.error(NetworkUtil.getErrorMessage(it))
                    }
                )
        )
    }

    fun uploadImage(file: File) {
        tagsMutable.value = Result.loading()
        disposables.add(
            repository.uploadImage(file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer {list->
                        val contentList = mutableListOf<String>()
                        // Entries without a url are dropped. For example, three uploaded items
                        // where one url is null yield a two-element list.
                        list.forEach {
                            it.url?.let {path->
                                contentList.add(path)
                            }
                        }
                        // An upload that returns no usable URL is reported as an error. The
                        // message is empty when App.context is null.
                        if(contentList.isNotEmpty()){
                            tagsMutable.value = Result.success(contentList)
                        }else
                            tagsMutable.value = Result.error(App.context?.getString(R.string.upload_image_failed)?: "")
                    },
                    Consumer {
                        tagsMutable.value = Result.error(NetworkUtil.getErrorMessage(it))
                    }
                )
        )
    }

    private fun bindSocketListeners(callback: CheckoutPresenter.OnSockectConnectCallback) {
        socket?.let { socket ->
            socket.on("server") {
                Logger.d("Socket Shopora Connect: ")
                callback.onConnected()
            }.on("message") {
                // A message with no arguments is ignored, so it neither succeeds nor fails the
                // pending post.
                if (it == null || it.isEmpty()) return@on
                Logger.d("Socket message Args: ${gson.toJson(it[0])}")
                // The first argument is converted to a string and parsed as
                // PostQuestionResponseData.
                val data = gson.fromJson(it[0].toString(), PostQuestionResponseData::class.java)
                Logger.d("Socket Shopora Message: ${gson.toJson(data)}")
                Logger.d("Socket Shopora Response: $data")
                // A reply without a slug is treated as a failure; points are credited on the HTTP path.
                if(data.response?.slug != null) {
                    postResultMutable.postValue(Result.success(data.response))
                }else{
                    postResultMutable.postValue(Result.error("Something went wrong"))
                }
            }.on("error") {
                Logger.e("Socket Shopora  ERROR: ")
                callback.onDisconnected()
            }.on("connect_timeout") {
                Logger.d("Socket EVENT_CONNECT_TIMEOUT: ")
            }.on("connect_error") {
                Logger.e("Socket EVENT_CONNECT_ERROR: ")
            }.on("reconnect") {
                Logger.d("Socket EVENT_RECONNECT: ")
            }.on("reconnect_attempt") {
                Logger.d("Socket EVENT_RECONNECT_ATTEMPT: ")
            }.on("reconnect_failed") {
                Logger.e("Socket EVENT_RECONNECT_FAILED:")
            }.on("open") {
                Logger.d("Socket EVENT_OPEN: ")
            }.on("close") {
                Logger.d("Socket EVENT_CLOSE: ")
                callback.onDisconnected()
            }
        }
    }

    private fun connectSocket(callback: CheckoutPresenter.OnSockectConnectCallback) {
        // Does nothing if there is no socket or it is already connected. off() clears the
        // listeners from an earlier post before new ones are bound, so earlier callbacks stop
        // firing.
        if (socket != null && !socket!!.connected()) {
            socket?.off()
            bindSocketListeners(callback)
            socket?.connect()
        }
    }

    /**
     * Forces the websocket transport, passes the stored access token as a query parameter and
     * reuses the injected OkHttpClient for the websocket. If IO.socket throws URISyntaxException,
     * socket remains null.
     */
    private fun initSocket() {
        try {
            val options = IO.Options()
            options.transports = arrayOf("websocket")
            options.query = "token=${prefs.accessTokenNode}"
            options.webSocketFactory = httpClient
            socket = IO.socket("https://socket.example", options)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false when App.context is null, when the system service is not a
     * ConnectivityManager, or when there is no active network.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            App.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Returns an empty string while topics have no data. The position must lie inside the loaded
     * list, because List.get throws for an out-of-range index.
     */
    fun getTopicTitle(position : Int) : String {
        return topicsLiveData.value?.data?.get(position)?.title ?: ""
    }

    /**
     * Listeners are removed before the disconnect so that the "close" handler cannot post an error
     * into LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        socket?.off()
        socket?.disconnect()
        super.onCleared()
    }

    companion object

}
