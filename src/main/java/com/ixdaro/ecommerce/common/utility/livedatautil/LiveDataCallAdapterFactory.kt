/*
 * Answers Retrofit only for service methods that return LiveData<Response<T>>, taking T as the
 * body type the converter decodes, and wraps each Call in a LiveData. That LiveData sends its
 * request the first time an observer makes it active, and an atomic flag keeps the request from
 * being sent again.
 */
package com.ixdaro.ecommerce.common.utility.livedatautil

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets a Retrofit service method return `LiveData<Response<T>>`: the call is made when the LiveData first
 * becomes active and its response (or a failure, as a null) is posted once.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other factories for return types that are not
        // LiveData.
        if (getRawType(returnType) != LiveData::class.java) return null
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        require(getRawType(observableType) == Response::class.java) { "type must be LiveData<Response<T>>" }
        // For LiveData<Response<User>>, observableType is Response<User> and bodyType is User.
        val bodyType = getParameterUpperBound(0, observableType as ParameterizedType)
        return LiveDataCallAdapter<Any>(bodyType)
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<Response<R>?>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<Response<R>?> = object : LiveData<Response<R>?>() {
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                // compareAndSet lets only the first activation enqueue, so an observer leaving and
                // coming back sends nothing new.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) = postValue(response)
                        // A network or parsing failure comes out as null, so observers must check
                        // for null as well as for HTTP errors.
                        override fun onFailure(call: Call<R>, throwable: Throwable) = postValue(null)
                    })
                }
            }
        }
    }
}
