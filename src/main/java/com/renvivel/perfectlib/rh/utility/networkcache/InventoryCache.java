/*
 * Builds the stock request. Request keeps the SKU ids, and execute turns them into an HttpRequest
 * with the common parameters. The shared network task manager runs it on Schedulers.io(), and Gson
 * parses the answer into InventoryResponse, handed back inside the wrapped response.
 */
package com.renvivel.perfectlib.rh.utility.networkcache;

import android.text.TextUtils;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.InventoryResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The SDK server's stock queries.
 */
public final class InventoryCache {

    /**
     * Only holds Request, so it is never instantiated.
     */
    private InventoryCache() {
    }

    public static final class Request {
        private final List<String> skuIds;

        public Request(List<String> skuIds) {
            this.skuIds = skuIds;
        }

        /**
         * Each call builds a new task; ids are joined with commas, so ["S1", "S2"] is sent as
         * "S1,S2".
         */
        public Single<RequestTask.Response<InventoryResponse>> execute() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getInventory());
                NetworkManager.addCommonParams(request);
                request.addParam("skuIds", TextUtils.join(",", skuIds));
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(InventoryResponse.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }
}
