/*
 * Builds the look list and look metadata requests as RxJava Singles. Each request supplier makes
 * its HttpRequest with the common parameters, and the task runs through the shared network task
 * manager on the io scheduler. SyncRequest keeps the status code in a response wrapper and may
 * store the body in LookCacheHolder. MetadataRequest reads the raw body and parses it into
 * LookItems.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ph.kernelctrl.networkmanager.task.LookMetadataParser;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.LookServerResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;


import java.util.List;

/**
 * The content server's make-up look requests.
 */
public final class LookRequests {

    private LookRequests() {
    }

    /**
     * The look list; answered 304 with no body while the last-modified mark is current. A sync
     * (not a check only) keeps the list it gets in {@link LookCacheHolder.Cache#lookResponse}.
     */
    public static final class SyncRequest {
        private final String lastModified;
        /**
         * When true the answer goes back to the caller but never into the cache.
         */
        private final boolean checkOnly;

        public SyncRequest(String lastModified, boolean checkOnly) {
            this.lastModified = lastModified;
            this.checkOnly = checkOnly;
        }

        /**
         * startWithResponseWrapper keeps the status code next to the body, which the 304 check
         * below needs.
         */
        public Single<RequestTask.Response<LookServerResponse>> request() {
            return new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getLookList());
                NetworkManager.addCommonParams(request);
                request.addParam("lastModified", lastModified);
                return request;
            }, new ResponseConverter.GsonConverter<>(GsonBaseResponse.gson, TypeToken.get(LookServerResponse.class)))
                    .startWithResponseWrapper(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io())
                    .doOnSuccess(response -> {
                        // A 304 carries no body, so skipping it keeps the list an earlier sync
                        // stored; doOnSuccess runs only on success, so a failed request leaves the
                        // cache as it was.
                        if (!checkOnly && response.getStatusCode() != 304) {
                            LookCacheHolder.Cache.lookResponse.set(response.getBody());
                        }
                    });
        }
    }

    /**
     * The metadata of the given looks; a refresh skips the HTTP cache.
     */
    public static final class MetadataRequest {
        private final List<String> guids;
        private final boolean refresh;

        public MetadataRequest(List<String> guids, boolean refresh) {
            this.guids = guids;
            this.refresh = refresh;
        }

        public Single<List<LookItem>> request() {
            // The body is read as a plain string because LookMetadataParser, not Gson, turns it
            // into looks.
            final RequestTask.Builder<String> builder = new RequestTask.Builder<>(() -> {
                final HttpRequest request = new HttpRequest(NetworkManager.Uris.getMakeupItemByGuids());
                NetworkManager.addCommonParams(request);
                // The GUIDs go as one parameter: ["a", "b"] is sent as a,b.
                request.addParam("guids", String.join(",", guids));
                return request;
            }, new ResponseConverter.StringConverter());
            if (refresh) {
                builder.addHeader("Cache-Control", "no-cache");
            }
            // An exception thrown by the parser reaches subscribers as the Single's error.
            return builder.start(NetworkTaskManagerHolder.getNetworkTaskManager(), Schedulers.io())
                    .map(body -> new LookMetadataParser(body).getLooks());
        }
    }
}
