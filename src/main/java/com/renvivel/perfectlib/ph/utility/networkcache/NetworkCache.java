package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.IdSystemResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundMetadataResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundTreeFetchResult;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuProductIdResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTreeFetchResult;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TagResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Collection;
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
     * The metadata of the given SKUs, sent with the given priority and, unless null, Cache-Control.
     */
    public static final class SkuRequest {
        private final List<String> guids;
        private final NetworkTaskManager.TaskPriority priority;
        private final String cacheControl;

        public SkuRequest(List<String> guids, NetworkTaskManager.TaskPriority priority, String cacheControl) {
            this.guids = guids;
            this.priority = priority;
            this.cacheControl = cacheControl;
        }

        public Single<TaskResponse<List<SkuRecord>>> request() {
            final RequestTask.Builder<TaskResponse<List<SkuRecord>>> builder = new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getSkuByGuids());
                NetworkManager.addCommonParams(request);
                request.addParam("guids", String.join(",", guids));
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, new TypeToken<TaskResponse<List<SkuRecord>>>() {}))
                    .setPriority(priority);
            if (cacheControl != null) {
                builder.addHeader("Cache-Control", cacheControl);
            }
            return builder.start(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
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
     * The id-system components of the given GUIDs.
     */
    public static final class IdSystemRequest {
        private final List<String> guids;

        public IdSystemRequest(List<String> guids) {
            this.guids = guids;
        }

        public Single<IdSystemResponse> fetch() {
            return get(NetworkManager.Uris::getIdSystemData, "guids", String.join(",", guids), TypeToken.get(IdSystemResponse.class));
        }
    }

    /**
     * The nail look list; answered 304 with no body while the digest still matches the server's
     * list.
     */
    public static final class NailLookRequest {
        private final String messageDigest;

        public NailLookRequest(String messageDigest) {
            this.messageDigest = messageDigest;
        }

        public Single<RequestTask.Response<NailLookResponse>> fetch() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getNailLookList());
                NetworkManager.addCommonParams(request);
                request.addParam("messageDigest", messageDigest);
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(NailLookResponse.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }

    /**
     * The SKU tree of a feature type; answered 304 with no body while the digest still matches the
     * server's tree.
     */
    public static final class SkuTreeRequest {
        private final String featureType;
        private final String messageDigest;

        public SkuTreeRequest(String featureType, String messageDigest) {
            this.featureType = featureType;
            this.messageDigest = messageDigest;
        }

        public Single<RequestTask.Response<SkuTreeFetchResult>> execute() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getSkuGuidsByType());
                NetworkManager.addCommonParams(request);
                request.addParam("featureType", featureType);
                request.addParam("messageDigest", messageDigest);
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(SkuTreeFetchResult.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }

    /**
     * The background tree for the given template version; answered 304 with no body while the
     * digest still matches the server's tree.
     */
    public static final class BackgroundTreeRequest {
        private final String featureType;
        private final String version;
        private final String messageDigest;

        public BackgroundTreeRequest(String featureType, String version, String messageDigest) {
            this.featureType = featureType;
            this.version = version;
            this.messageDigest = messageDigest;
        }

        public Single<RequestTask.Response<BackgroundTreeFetchResult>> execute() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getGenericStoreItemList());
                NetworkManager.addCommonParams(request);
                request.addParam("type", featureType);
                request.addParam("makeupVersion", version);
                request.addParam("messageDigest", messageDigest);
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(BackgroundTreeFetchResult.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io());
        }
    }

    /**
     * The metadata of the given backgrounds.
     */
    public static final class BackgroundMetadataTask {
        private final Collection<String> guids;

        public BackgroundMetadataTask(Collection<String> guids) {
            this.guids = guids;
        }

        public Single<TaskResponse<BackgroundMetadataResponse>> query() {
            return get(NetworkManager.Uris::getGenericStoreItemByGuid, "guids", String.join(",", guids),
                    new TypeToken<TaskResponse<BackgroundMetadataResponse>>() {});
        }
    }

    /**
     * The products the given SKU items belong to.
     */
    public static final class SkuProductIdTask {
        private final List<String> skuGuids;

        public SkuProductIdTask(List<String> skuGuids) {
            this.skuGuids = skuGuids;
        }

        public Single<SkuProductIdResponse> query() {
            return get(NetworkManager.Uris::getProductGuidBySkuGuid, "skuGuids", String.join(",", skuGuids),
                    TypeToken.get(SkuProductIdResponse.class));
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
