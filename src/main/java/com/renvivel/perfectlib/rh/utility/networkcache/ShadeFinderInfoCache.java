/*
 * Fetches the shade finder recommendation info as a Future. Request.query() starts a task whose
 * request comes from request() and whose Gson converter parses the body into
 * ShadeFinderInfoResponse. The task's response wrapper is then mapped to its body and turned into
 * a Future with RxJava's toFuture.
 */
package com.renvivel.perfectlib.rh.utility.networkcache;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.shadefinder.ShadeFinderInfoResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Future;

/**
 * The SDK server's shade finder information.
 */
public final class ShadeFinderInfoCache {

    private ShadeFinderInfoCache() {
    }

    public static final class Request {

        public Future<ShadeFinderInfoResponse> query() {
            // toFuture subscribes right away. get() on the returned Future blocks until the body
            // arrives, or throws an ExecutionException wrapping the request's error.
            return new RequestTask.Builder<>(Request::request,
                    new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(ShadeFinderInfoResponse.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io())
                    .map(RequestTask.Response::getBody)
                    .toFuture();
        }

        /**
         * Builds the request from the shade finder recommend URI plus the common parameters,
         * reading both each time the builder calls it.
         */
        private static HttpRequest request() {
            final HttpRequest request = new HttpRequest(NetworkManager.Uris.getShadeFinderRecommendInfo());
            NetworkManager.addCommonParams(request);
            return request;
        }
    }
}
