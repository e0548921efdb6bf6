/*
 * Maps a SKU's content or image ZIP to its download path and unpack folder, and unpacks the one
 * into the other. Both paths are derived from the same DownloadMetadata that SkuZipPathResolver
 * builds from the record and the ZIP kind. The two Task subclasses only fix the kind.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.common.utility.FileUtils;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.renvivel.thirdparty.io.reactivex.Single;

import java.io.File;

/**
 * A SKU's ZIPs in the download folder and unpacking each into the folder beside it.
 */
public final class SkuHandler {

    private SkuHandler() {
    }

    public abstract static class Task {
        private final SkuRecord record;
        private final SkuZipPathResolver.ZipKind kind;
        private final boolean forceExtract;

        Task(SkuRecord record, SkuZipPathResolver.ZipKind kind, boolean forceExtract) {
            this.record = record;
            this.kind = kind;
            this.forceExtract = forceExtract;
        }

        /**
         * Both paths come from the same resolved metadata, so the ZIP and its folder always belong
         * to the same SKU and kind.
         */
        public String getZipPath() {
            return DownloadFolderHelper.getDownloadFilePath(SkuZipPathResolver.resolve(record, kind));
        }

        public String getOutputPath() {
            return DownloadFolderHelper.getDownloadTaskFolder(SkuZipPathResolver.resolve(record, kind));
        }

        /**
         * Unpacks the ZIP unless its folder is there (a forced extract unpacks it again), on the
         * unzip thread; blocks until done when asked to.
         */
        public void extract(boolean block) {
            final File output = new File(getOutputPath());
            if (output.exists() && !forceExtract) {
                return;
            }
            // Clears what is at the output path before unpacking, so a forced extract does not mix
            // old files into the new unpack.
            FileUtils.deleteRecursive(output);
            final Single<File> unzip = FileDownloader.downloadFile(new File(getZipPath()), output);
            // blockingGet waits and rethrows an unpack error to the caller; subscribe starts the
            // unpack and returns at once.
            if (block) {
                unzip.blockingGet();
            } else {
                unzip.subscribe();
            }
        }
    }

    public static final class ContentZipTask extends Task {
        public ContentZipTask(SkuRecord record, boolean forceExtract) {
            super(record, SkuZipPathResolver.ZipKind.CONTENT_ZIP, forceExtract);
        }
    }

    public static final class ImageZipTask extends Task {
        public ImageZipTask(SkuRecord record, boolean forceExtract) {
            super(record, SkuZipPathResolver.ZipKind.IMAGE_ZIP, forceExtract);
        }
    }
}
