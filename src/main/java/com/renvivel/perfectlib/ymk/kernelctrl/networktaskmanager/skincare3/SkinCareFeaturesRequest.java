/*
 * Asks the server for its skin care features. send() starts a task whose request comes from
 * request() and whose Gson converter parses the body into SkinCareFeaturesResponse, on the shared
 * network task manager with the io scheduler. The Single carries the whole response wrapper rather
 * than the body alone.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

/**
 * Asks the SDK server for the skin care features it analyzes and their display colors.
 */
public final class SkinCareFeaturesRequest {

    private SkinCareFeaturesRequest() {
    }

    public static Single<RequestTask.Response<SkinCareFeaturesResponse>> send() {
        return new RequestTask.Builder<>(SkinCareFeaturesRequest::request,
                new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(SkinCareFeaturesResponse.class)))
                .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
    }

    private static HttpRequest request() {
        // With a domain of D the URL is D/service/sdk/getSkinCareFeatures. The domain and common
        // parameters are read each time the builder calls request().
        final HttpRequest request = new HttpRequest(NetworkManager.getUriDomain() + "/service/sdk/getSkinCareFeatures");
        NetworkManager.addCommonParams(request);
        return request;
    }
}
