package com.ixdaro.ecommerce.product.category.sort_filter.filter.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The filter sheet's event bus: what is posted goes to everyone listening at that moment. */
object RxBus {
    private val events = PublishSubject.create<Any>()

    @JvmStatic
    fun post(event: Any) {
        events.onNext(event)
    }

    @JvmStatic
    fun <T : Any> listen(type: Class<T>): Observable<T> = events.ofType(type)
}
