/*
 * Asks the server for skin care products by id and reads the answer with Gson into Product
 * objects, whose payload SkinCareProductDao stores as JSON alongside the id and last-modified
 * time.
 */
package com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * The skin care products the SDK server describes for the asked product ids.
 */
@Gsonlizable
public final class SkinCareProductsResponse extends GsonBaseResponse {

    public List<Product> products;

    /**
     * The Single runs on Schedulers.io() and, through the map, emits only the parsed body, not the
     * wrapped response.
     */
    public static Single<SkinCareProductsResponse> query(List<String> productIds) {
        // The HttpRequest is built inside the supplier given to RequestTask.Builder; ids are
        // joined with commas, so ["12", "34"] is sent as "12,34".
        return new RequestTask.Builder<>(() -> {
            final HttpRequest request = new HttpRequest(NetworkManager.Uris.getSkincareProduct());
            NetworkManager.addCommonParams(request);
            request.addParam("productIds", TextUtils.join(",", productIds));
            return request;
        }, new ResponseConverter.GsonConverter<>(gson, TypeToken.get(SkinCareProductsResponse.class)))
                .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io())
                .map(RequestTask.Response::getBody);
    }

    /**
     * A product: what the database keeps of it (its payload), when it last changed, and the ids
     * of the products it offers as its options.
     */
    @Gsonlizable
    public static final class Product {
        /**
         * Numeric here; SkinCareProductDao stores it as its decimal text.
         */
        public long productId;
        public long lastModified;
        public SkinCareProductInfo.Info payload;
        /**
         * Private, read only through getReferencedProductIds, which turns a missing list into an
         * empty one.
         */
        private List<String> options;

        public String getImageUrl() {
            // Null when the product came without a payload.
            return payload == null ? null : payload.imageUrl;
        }

        public List<String> getReferencedProductIds() {
            return options == null ? Collections.emptyList() : options;
        }
    }
}
