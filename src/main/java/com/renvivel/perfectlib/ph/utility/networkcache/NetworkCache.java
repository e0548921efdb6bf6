package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TagResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The SDK's content server requests.
 */
public final class NetworkCache {

    private NetworkCache() {
    }

    /**
     * The SKU sets of the given GUIDs; with none given, every SKU set the server has.
     */
    public static final class SkuSetRequest {
        private final List<String> guids;

        public SkuSetRequest(List<String> guids) {
            this.guids = guids;
        }

        public Single<TaskResponse<List<TaskResponse.SkuSet>>> execute() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getSkuSetByGuids());
                NetworkManager.addCommonParams(request);
                if (!guids.isEmpty()) {
                    request.addParam("guids", String.join(",", guids));
                }
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, new TypeToken<TaskResponse<List<TaskResponse.SkuSet>>>() {}))
                    .start(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }

    /**
     * The tags of a type ("sku" or "look"); answered 304 with no body while the digest still
     * matches the server's tags.
     */
    public static final class TagRequest {
        private final String type;
        private final String messageDigest;

        public TagRequest(String type, String messageDigest) {
            this.type = type;
            this.messageDigest = messageDigest;
        }

        public Single<RequestTask.Response<TagResponse>> request() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getGenericTag());
                NetworkManager.addCommonParams(request);
                request.addParam("type", type);
                request.addParam("messageDigest", messageDigest);
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(TagResponse.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }
}
