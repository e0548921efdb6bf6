/*
 * Builds a ComponentDownloadManager for one look's zip file from a set of download options.
 * Callers get a Builder from builder(look), change any options, then call build(). When status
 * checking is on, build() first rejects a look whose status code is not zero. It then copies every
 * option onto the manager's own builder.
 */
package com.renvivel.perfectlib.ph.camera.panel;

import com.renvivel.common.network.DownloadKey;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ComponentDownloadManager;

/**
 * Downloads a look from the server as its options say, through a {@link ComponentDownloadManager}.
 */
public final class LookDownloader {

    /**
     * Private, so the static builder(look) is the only way in.
     */
    private LookDownloader() {
    }

    /**
     * The look is only held here; its status and GUID are read later, in build().
     */
    public static Builder builder(LookItem look) {
        return new Builder(look);
    }

    public static final class Builder {
        private final LookItem look;
        /**
         * Defaults: progress reported, status checked, references preloaded and no forced
         * download.
         */
        private boolean progressReport = true;
        private boolean statusCheck = true;
        private boolean preload = true;
        private boolean forceDownload;
        /**
         * Only CACHE_FIRST turns cache-first on in build(); any other strategy, null included,
         * turns it off.
         */
        private DownloadCacheStrategy cacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
        /**
         * Only FILE sends thumbnails to a file; URL or any other value does not.
         */
        private Configuration.ImageSource imageSource = Configuration.ImageSource.URL;
        private DownloadTaskCancelable cancelable = DownloadTaskCancelable.NOP_INSTANCE;
        private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;

        private Builder(LookItem look) {
            this.look = look;
        }

        public Builder withProgressReport(boolean progressReport) {
            this.progressReport = progressReport;
            return this;
        }

        /** Whether a look the server marks gone or unsupported fails the download. */
        public Builder withStatusCheck(boolean statusCheck) {
            this.statusCheck = statusCheck;
            return this;
        }

        /** Whether the items the look refers to are installed first. */
        public Builder withPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder forceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        public Builder cacheStrategy(DownloadCacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder imageSource(Configuration.ImageSource imageSource) {
            this.imageSource = imageSource;
            return this;
        }

        public Builder cancelable(DownloadTaskCancelable cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder priority(NetworkTaskManager.TaskPriority priority) {
            this.priority = priority;
            return this;
        }

        public ComponentDownloadManager build() {
            // Any non-zero status, e.g. 1, throws LookNotSupportedException with the code and GUID
            // before a manager is built. With the check off, the look is downloaded whatever its
            // status.
            if (statusCheck && look.getStatusCode() != 0) {
                throw new LookNotSupportedException("Look status " + look.getStatusCode() + ", guid=" + look.getGuid());
            }
            // Options are copied at this call, so changing this Builder afterwards leaves the
            // returned manager as it is. Each build() makes a new manager, keyed by the look's
            // GUID.
            return ComponentDownloadManager.Builder.forLook(look, ComponentDownloadManager.zipFileOf(look))
                    .setIsLook(true)
                    .setForceDownload(forceDownload)
                    .setProgressReport(progressReport)
                    .setCacheFirst(cacheStrategy == DownloadCacheStrategy.CACHE_FIRST)
                    .setPreloadReferences(preload)
                    .setThumbnailToFile(imageSource == Configuration.ImageSource.FILE)
                    .setDownloadKey(DownloadKey.Guid.of(look.getGuid()))
                    .setPriority(priority)
                    .setCancelable(cancelable)
                    .build();
        }
    }
}
