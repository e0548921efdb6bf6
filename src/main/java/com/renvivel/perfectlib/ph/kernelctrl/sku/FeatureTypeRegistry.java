package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.exceptions.Exceptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The feature types whose SKUs the SDK syncs with its server.
 */
public final class FeatureTypeRegistry {

    private static final List<String> SKU_FEATURE_TYPES;
    private static final List<String> FEATURE_TYPES;

    static {
        final List<String> skuTypes = new ArrayList<>();
        for (SkuBeautyMode.FeatureType type : SkuBeautyMode.FeatureType.values()) {
            if (type != SkuBeautyMode.FeatureType.UNDEFINED && type != SkuBeautyMode.FeatureType.BACKGROUND) {
                skuTypes.add(type.toString());
            }
        }
        SKU_FEATURE_TYPES = Collections.unmodifiableList(skuTypes);
        final List<String> types = new ArrayList<>(skuTypes);
        types.add(SkuBeautyMode.FeatureType.BACKGROUND.toString());
        FEATURE_TYPES = Collections.unmodifiableList(types);
    }

    private FeatureTypeRegistry() {
    }

    /**
     * Every synced feature type: the SKU ones and the background.
     */
    public static List<String> getFeatureTypes() {
        return FEATURE_TYPES;
    }

    /**
     * The make-up and accessory feature types, which have SKU trees and SKU tags.
     */
    public static List<String> getSkuFeatureTypes() {
        return SKU_FEATURE_TYPES;
    }

    /** SKU sets are make-up; without the make-up module they are not synced. */
    public static boolean isSkuSetDisabled() {
        return !ModuleConfig.supportMakeup;
    }

    /** Records the stored SKU's folder in the id usage, so the cache cleaner can evict it. */
    public static void register(SkuRecord record) {
        final File folder = new File(DownloadFolderHelper.getDownloadFolder(), SkuZipPathResolver.FOLDER + record.skuGUID);
        IdUsageDao.addOrUpdate(DatabaseOpenHelper.Union.INSTANCE.getWritableDatabase(),
                IdUsageDao.Row.create(record.skuGUID, IdUsageDao.Type.SKU, folder.getPath(), FileUtils.getDirectorySize(folder)));
    }

    /** Deletes the SKU's downloaded files: its ZIPs and what they unpacked to. */
    public static void deleteSkuFiles(Sku sku) {
        FileUtils.deleteRecursive(new File(DownloadFolderHelper.getDownloadFolder(), SkuZipPathResolver.FOLDER + sku.getGuid()));
    }

    /**
     * The metadata of the given SKUs from the server. The HTTP cache answers when the options let
     * it; with fallback, a failed request is answered from the cache however old. A failure comes
     * back as the result, not as an error.
     */
    public static Single<Result> queryMetadata(Collection<String> skuGuids, int timeoutInSeconds, QueryOptions options) {
        final List<String> guids = new ArrayList<>(skuGuids);
        Single<TaskResponse<List<SkuRecord>>> single = new NetworkCache.SkuRequest(guids, options.priority,
                !options.useCache ? "no-store" : options.forceUpdate ? "no-cache" : null).request();
        if (timeoutInSeconds > 0) {
            single = single.timeout(timeoutInSeconds, TimeUnit.SECONDS);
        }
        if (options.fallbackEnabled) {
            single = single.onErrorResumeNext(error ->
                    new NetworkCache.SkuRequest(guids, options.priority, "only-if-cached, max-stale=" + Integer.MAX_VALUE).request());
        }
        return single.map(response -> new Result(response.getResult(), null)).onErrorReturn(error -> new Result(null, error));
    }

    public static final class QueryOptions {
        final NetworkTaskManager.TaskPriority priority;
        final boolean useCache;
        final boolean forceUpdate;
        final boolean fallbackEnabled;

        QueryOptions(Builder builder) {
            priority = builder.priority;
            useCache = builder.useCache;
            forceUpdate = builder.forceUpdate;
            fallbackEnabled = builder.fallbackEnabled;
        }

        public static final class Builder {
            private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
            private boolean useCache = true;
            private boolean forceUpdate;
            private boolean fallbackEnabled = true;

            public Builder priority(NetworkTaskManager.TaskPriority priority) {
                this.priority = priority;
                return this;
            }

            /** Whether a cached answer may be used at all. */
            public Builder useCache(boolean useCache) {
                this.useCache = useCache;
                return this;
            }

            /** Whether a cached answer must be checked with the server first. */
            public Builder forceUpdate(boolean forceUpdate) {
                this.forceUpdate = forceUpdate;
                return this;
            }

            /** Whether a failed request falls back to the cached answer. */
            public Builder fallbackEnabled(boolean fallbackEnabled) {
                this.fallbackEnabled = fallbackEnabled;
                return this;
            }

            public QueryOptions build() {
                return new QueryOptions(this);
            }
        }
    }

    /** The records a metadata query got, or its error. */
    public static final class Result {
        private final List<SkuRecord> value;
        private final Throwable error;

        Result(List<SkuRecord> value, Throwable error) {
            this.value = value;
            this.error = error;
        }

        public boolean isSuccess() {
            return error == null;
        }

        /** The records; a failed query throws its error. */
        public List<SkuRecord> getValue() {
            if (error != null) {
                throw Exceptions.propagate(error);
            }
            return value;
        }
    }
}
