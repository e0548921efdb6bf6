package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TagResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.function.Supplier;

/**
 * The SDK's content server requests.
 */
public final class NetworkCache {

    private NetworkCache() {
    }

    /**
     * A GET of the content server with the common parameters and the given one (none when its name
     * is null), its JSON answer read as the given type. The URL is taken when the request is sent,
     * after the init answer has named the content domain.
     */
    private static <T> Single<T> get(Supplier<String> url, String name, String value, TypeToken<T> type) {
        return new RequestTask.Builder<>(() -> {
            final HttpRequest request = new HttpRequest(url.get());
            NetworkManager.addCommonParams(request);
            if (name != null) {
                request.addParam(name, value);
            }
            return request;
        }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, type))
                .start(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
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
            return get(NetworkManager.Uris::getSkuSetByGuids, guids.isEmpty() ? null : "guids", String.join(",", guids),
                    new TypeToken<TaskResponse<List<TaskResponse.SkuSet>>>() {});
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

    /**
     * The products of a feature type that the product mask lets through.
     */
    public static final class ProductListRequest {
        private final String featureType;

        public ProductListRequest(String featureType) {
            this.featureType = featureType;
        }

        public Single<ProductListResponse> request() {
            return get(NetworkManager.Uris::getProductMaskList, "featureType", featureType, TypeToken.get(ProductListResponse.class));
        }
    }

    /**
     * The product masks of the given products.
     */
    public static final class ProductMaskRequest {
        private final List<String> productGuids;

        public ProductMaskRequest(List<String> productGuids) {
            this.productGuids = productGuids;
        }

        public Single<ProductMaskResponse> request() {
            return get(NetworkManager.Uris::getProductMaskByProductGuids, "productGuids", String.join(",", productGuids),
                    TypeToken.get(ProductMaskResponse.class));
        }
    }
}
