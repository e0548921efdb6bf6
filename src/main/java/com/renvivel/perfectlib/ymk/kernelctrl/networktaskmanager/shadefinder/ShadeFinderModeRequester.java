/*
 * Asks the server for the shade finder mode. query() starts a task whose request comes from
 * request() and whose Gson converter parses the body into ShadeFinderModeResponse, running on the
 * shared network task manager with the io scheduler. The Single carries the whole response
 * wrapper, not only the body, so the caller unwraps it.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.shadefinder;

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
 * Asks the SDK server which detection mode the shade finder analyzes frames with.
 */
public final class ShadeFinderModeRequester {

    private ShadeFinderModeRequester() {
    }

    public static Single<RequestTask.Response<ShadeFinderModeResponse>> query() {
        return new RequestTask.Builder<>(ShadeFinderModeRequester::request,
                new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(ShadeFinderModeResponse.class)))
                .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
    }

    private static HttpRequest request() {
        // With a domain of D the URL is D/service/sdk/getShadeFinderMode. The domain is read each
        // time the builder calls request().
        final HttpRequest request = new HttpRequest(NetworkManager.getUriDomain() + "/service/sdk/getShadeFinderMode");
        NetworkManager.addCommonParams(request);
        return request;
    }
}
