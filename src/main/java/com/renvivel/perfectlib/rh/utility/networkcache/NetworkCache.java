/*
 * Fetches the skin care status from the SDK server. query() hands RequestTask.Builder two things:
 * a lambda that creates an HttpRequest for the skin care status URI with the common parameters
 * added, and a Gson converter that parses the body into SkinCareSettingResponse. The task starts
 * on the shared network task manager with the io scheduler, and the returned Single carries the
 * parsed response.
 */
package com.renvivel.perfectlib.rh.utility.networkcache;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SkinCareSettingResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

/**
 * The SDK server's skin care requests.
 */
public final class NetworkCache {

    private NetworkCache() {
    }

    /**
     * When the skin care recommendation setting last changed and where its survey and setting files
     * are served.
     */
    public static final class SkinCareStatusQuery {
        public Single<SkinCareSettingResponse> query() {
            // The URI and common parameters are read whenever the builder calls this lambda, so
            // they follow what NetworkManager holds at that moment.
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getSkinCareStatus());
                NetworkManager.addCommonParams(request);
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(SkinCareSettingResponse.class)))
                    .start(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }
}
