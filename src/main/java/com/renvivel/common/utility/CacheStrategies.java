/*
 * Turns a network Single into a Single of a converted result. Subscribing runs on the io scheduler
 * and subscribes to networkRequest, observed on io. A response is passed synchronously through
 * handler.convert inside Single.fromCallable, and its result or thrown exception goes to the
 * emitter. A network error is logged and passed on. Nothing here looks up a stored value first:
 * every result comes from a network response through the handler.
 */
package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleEmitter;
import com.renvivel.thirdparty.io.reactivex.SingleOnSubscribe;
import com.renvivel.thirdparty.io.reactivex.annotations.NonNull;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public final class CacheStrategies
{
    private CacheStrategies() {}

    /**
     * convert runs on an io thread inside fromCallable, so it may block, and any exception it
     * throws becomes the returned Single's error.
     */
    public interface CacheHandler<Result, NetworkResponse>
    {
        Result convert(NetworkResponse response);
    }

    /**
     * @param cacheHandler   - It will convert the returned result type downloaded from network to your decided type by implementing this interface.
     * @param networkRequest The network source.
     *                       The <i>CacheHandler</i> will be attached to network handler if it is successful.
     * @return Return type is you <i>CacheHandler</i> interface defined.
     */
    public static <Result, NetworkResponse> Single<Result> requestWithCache(
            final CacheHandler<Result, NetworkResponse> cacheHandler,
            final Single<NetworkResponse> networkRequest)
    {
        final CacheHandler<Result, NetworkResponse> handler = cacheHandler;
        return Single.create(new SingleOnSubscribe()
        {
            @Override
            public final void subscribe(@NonNull final SingleEmitter emitter)
            {
                // The network subscription is the emitter's disposable, so disposing the returned
                // Single disposes it.
                emitter.setDisposable(networkRequest
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<NetworkResponse>() {
                            @Override
                            public void accept(@NonNull final NetworkResponse response)
                            {
                                Log.log("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network success. handler:" + handler);
                                // With no scheduler, fromCallable runs convert at once on the
                                // current io thread. Its subscription is not attached to the
                                // emitter, so disposing does not stop a conversion already under
                                // way.
                                Single
                                    .fromCallable(
                                        new Callable<Result>()
                                        {
                                            @Override
                                            public Result call()
                                            {
                                                return handler.convert(response);
                                            }
                                        }
                                    )
                                    .subscribe(
                                        new Consumer<Result>()
                                        {
                                            @Override
                                            public void accept(@NonNull Result result)
                                            {
                                                emitter.onSuccess(result);
                                            }
                                        },
                                        new Consumer<Throwable>()
                                        {
                                            @Override
                                            public void accept(@NonNull Throwable error)
                                            {
                                                emitter.onError(error);
                                            }
                                        }
                                    );
                            }
                        },
                        new Consumer<Throwable>()
                        {
                            @Override
                            public void accept(@NonNull Throwable error)
                            {
                                // The network failure goes unchanged to the subscriber; no
                                // fallback value is tried.
                                Log.log("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + handler);
                                emitter.onError(error);
                            }
                        }
                    ));
            }
        })
        .subscribeOn(Schedulers.io());
    }
}
