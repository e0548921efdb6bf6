package com.ixdaro.ecommerce.base

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject

/**
 * Base of the app's view models: one loading state and one stream of UI messages that the screen
 * mirrors (Rx or Flow, as the screen prefers), and the subscriptions that end with the view model.
 */
abstract class BaseViewModel : ViewModel() {

    @Inject
    lateinit var gson: Gson

    /**
     * What the screen shows while work runs: isLoading for the blocking loader, isLightProgress
     * for the thin bar, isFullScreenLoading and showFullAnim for the full-screen loader;
     * silentLoading marks work that runs without showing anything.
     */
    data class LoadingViewState(
        val isLoading: Boolean = false,
        val isLightProgress: Boolean = false,
        val isFullScreenLoading: Boolean = false,
        val silentLoading: Boolean = false,
        val showFullAnim: Boolean = false
    ) {
        val isProgressBarVisible: Boolean get() = isLightProgress
        val isProgressDialogVisible: Boolean get() = isLoading || isFullScreenLoading || showFullAnim

        companion object {
            /** The blocking loader shown or hidden (the product page's form). */
            operator fun invoke(show: Boolean): LoadingViewState = LoadingViewState(isLoading = show)
        }
    }

    private val disposables = CompositeDisposable()
    private val loadingStateSource: BehaviorRelay<LoadingViewState> = BehaviorRelay.createDefault(LoadingViewState())
    private val uiMessageSource: Relay<UiMessage> = PublishRelay.create<UiMessage>().toSerialized()
    private val loadingFlow = MutableStateFlow(LoadingViewState())
    private val messageFlow = MutableSharedFlow<UiMessage?>(extraBufferCapacity = 16)

    init {
        disposables.add(loadingStateSource.subscribe { loadingFlow.value = it })
        disposables.add(uiMessageSource.subscribe { messageFlow.tryEmit(it) })
    }

    fun loadingStateRelay(): Relay<LoadingViewState> = loadingStateSource

    fun snackBarRelay(): Relay<UiMessage> = uiMessageSource

    val loadingRelay: Relay<LoadingViewState> get() = loadingStateSource

    fun loadingState(): Relay<LoadingViewState> = loadingStateSource

    fun loadingStates(): Observable<LoadingViewState> = loadingStateSource.hide()

    fun uiMessages(): Observable<UiMessage> = uiMessageSource.hide()

    fun uiLoadingFlow(): StateFlow<LoadingViewState> = loadingFlow

    /** The same loading state, for a view model's coroutines to emit into (the collection screen's progress bar). */
    fun getLoadingState(): MutableStateFlow<LoadingViewState> = loadingFlow

    fun uiMessageFlow(): Flow<UiMessage?> = messageFlow

    /** A tag naming this screen's requests, so they can be told apart. */
    fun requestTag(): String = javaClass.simpleName

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Ends the screen's subscriptions; the view model's own streams keep running. */
    fun clearDisposables() {
        disposables.clear()
        disposables.add(loadingStateSource.subscribe { loadingFlow.value = it })
        disposables.add(uiMessageSource.subscribe { messageFlow.tryEmit(it) })
    }

    /**
     * Ends loading and, when showMessage is set, tells the user what failed: the session ended
     * (401), no connection, the server's own message, or a generic error.
     */
    open fun handleError(throwable: Throwable?, showMessage: Boolean = true) {
        ExceptionLogger.logException(throwable)
        loadingStateSource.accept(LoadingViewState())
        if (!showMessage) return
        val message = when {
            NetworkUtil.getErrorCode(throwable) == 401 -> InvalidToken
            throwable is IOException -> SnackId(R.string.no_internet_connection)
            throwable is HttpException && NetworkUtil.getErrorMessage(throwable) != NetworkUtil.DEFAULT_ERROR_MESSAGE ->
                SnackString(NetworkUtil.getErrorMessage(throwable))
            else -> SnackId(R.string.server_error)
        }
        uiMessageSource.accept(message)
    }

    /** Ends loading and shows the given message, or the generic error when there is none. */
    open fun handleError(message: String?) {
        loadingStateSource.accept(LoadingViewState())
        uiMessageSource.accept(if (message.isNullOrBlank()) SnackId(R.string.server_error) else SnackString(message))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
