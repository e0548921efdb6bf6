/*
 * Holds one request type per server call. InitRequest wraps the init future.
 * ConditionalInfoRequest and SkinCareSettingRequest build an HttpRequest with the common
 * parameters and have the shared network task manager run it on Schedulers.io(), parsing the
 * answer with GsonBaseResponse.gson. Each request keeps its inputs in a final field and builds a
 * new Single every time request is called.
 */
package com.renvivel.perfectlib.rh.utility.networkcache;

import android.text.TextUtils;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.conditionalinfo.ConditionalInfoResponse;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SkinCareSettingResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Requests of the SDK server that the recommendation handlers make.
 */
public final class CacheRequests {

    /**
     * Holds nested request types only, so it is never instantiated.
     */
    private CacheRequests() {
    }

    /**
     * The server's init answer, which sets the domains the other requests go to.
     */
    public static final class InitRequest {
        public Single<InitResponse> request() {
            // requestInit is called when request() is called, and Single.fromFuture then waits on
            // that future on the subscribing thread.
            return Single.fromFuture(NetworkTaskManagerHolder.getNetworkTaskManager().requestInit());
        }
    }

    public static final class ConditionalInfoRequest {
        /**
         * Kept as given and joined with commas only when the request is built.
         */
        private final List<String> guids;

        public ConditionalInfoRequest(List<String> guids) {
            this.guids = guids;
        }

        /**
         * Emits the wrapped response rather than only its body, unlike SkinCareSettingRequest.
         */
        public Single<RequestTask.Response<ConditionalInfoResponse>> request() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getConditionalInfo());
                NetworkManager.addCommonParams(request);
                // ["a", "b"] is sent as "a,b".
                request.addParam("guids", TextUtils.join(",", guids));
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(ConditionalInfoResponse.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }

    /**
     * The skin care recommendation setting of the given id: when it last changed and where its survey and setting
     * files are served.
     */
    public static final class SkinCareSettingRequest {
        private final String settingId;

        public SkinCareSettingRequest(String settingId) {
            this.settingId = settingId;
        }

        public Single<SkinCareSettingResponse> request() {
            return new RequestTask.Builder<>(() -> {
                // The URL comes from NetworkManager.getUriDomain() inside the supplier, rather
                // than from a NetworkManager.Uris getter as in the other requests.
                final HttpRequest request = new HttpRequest(NetworkManager.getUriDomain() + "/service/sdk/getSkinCareSetting");
                NetworkManager.addCommonParams(request);
                request.addParam("settingId", settingId);
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(SkinCareSettingResponse.class)))
                    .start(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }
}
