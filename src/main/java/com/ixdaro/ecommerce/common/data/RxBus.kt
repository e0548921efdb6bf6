package com.ixdaro.ecommerce.common.data

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import rx.Subscription
import rx.subscriptions.Subscriptions

/**
 * App-wide event bus: whatever is sent reaches every current subscriber of its type.
 */
class RxBus {

    private val bus: Relay<Any> = PublishRelay.create<Any>().toSerialized()

    fun send(event: Any) {
        bus.accept(event)
    }

    fun postOnce(event: Any) {
        send(event)
    }

    fun toObservable(): Observable<Any> = bus

    fun hasObservers(): Boolean = bus.hasObservers()

    /**
     * Subscribes to the events of one type, delivered on the main thread; the caller keeps the
     * returned subscription (its callers keep RxJava 1 subscriptions) and unsubscribes when it
     * stops listening, which disposes the relay's subscription.
     */
    fun <T : Any> registerOnce(eventType: Class<T>, onEvent: (T) -> Unit): Subscription {
        val disposable: Disposable = bus.ofType(eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onEvent(it) }
        return Subscriptions.create { disposable.dispose() }
    }

    /** registerOnce under the name the wall subscribes by. */
    fun <T : Any> subscribe(eventType: Class<T>, onEvent: (T) -> Unit): Subscription = registerOnce(eventType, onEvent)

    /** The same subscription under the name the web view registers its same-screen events by. */
    fun <T : Any> register(eventType: Class<T>, onEvent: (T) -> Unit): Subscription = subscribe(eventType, onEvent)
}
